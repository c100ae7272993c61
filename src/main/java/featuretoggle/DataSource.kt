/*
 * Holds the feature toggles to display. Each item has a key, a name, an explanation and a mutable
 * enabled flag.
 */
package featuretoggle

class DataSource(
    val featureToggles: List<FeatureToggleDisplayItem>
) {
    data class FeatureToggleDisplayItem(
        val key: String,
        val name: String,
        val explanation: String,
        var isEnabled: Boolean
    ) {
        override fun toString(): String {
            return "FeatureToggleDisplayItem(key=$key, name=$name, explanation=$explanation, isEnabled=$isEnabled)"
        }
    }
}
