/*
 * Three-way selection state with a round-trip mapping to a nullable Boolean, where null means
 * partial. `fromBoolean` and `toBoolean` are inverses for every value.
 */
package eventfilter

enum class SelectionState {
    ALL_SELECTED,
    NOTHING_SELECTED,
    PARTIALLY_SELECTED;

    companion object {
        fun fromBoolean(b: Boolean?) = when (b) {
            true -> ALL_SELECTED
            false -> NOTHING_SELECTED
            null -> PARTIALLY_SELECTED
        }
    }

    val toBoolean: Boolean?
        get() = when (this) {
            ALL_SELECTED -> true
            NOTHING_SELECTED -> false
            PARTIALLY_SELECTED -> null
        }
}
