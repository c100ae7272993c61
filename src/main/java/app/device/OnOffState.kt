/*
 * Converts between booleans and the lowercase "on"/"off" strings used as device parameter values.
 */
package app.device

enum class OnOffState(val value: String, val isOn: Boolean) {

    ON("on", true),
    OFF("off", false);

    companion object Parser {
        fun fromBoolean(isOn: Boolean): OnOffState {
            return if (isOn) ON else OFF
        }

        // Anything other than "on" (case-insensitive) counts as off.
        fun fromString(value: String): OnOffState {
            // Only the input is lowercased, so "ON" or "On" both parse as ON.
            return if (ON.value == value.lowercase()) ON else OFF
        }
    }
}
