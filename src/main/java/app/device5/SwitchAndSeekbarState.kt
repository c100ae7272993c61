package app.device5

/**
 * index and result stay null when only optionState is known.
 */
class SwitchAndSeekbarState(
    val optionState: OptionState,
    val index: Int? = null,
    val result: IntRange? = null
) {
    fun getSwitchState(): OptionState = optionState

    /** The seekbar position, when known. */
    fun getCurrentSeekbarValue(): Int? = index

    /** The last seekbar position: positions run from 0 to the end of the setting's range. */
    fun getMaxSeekbarValue(): Int? = result?.last
}
