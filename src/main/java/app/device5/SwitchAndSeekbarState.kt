package app.device5

import fl.e_2

/**
 * index and result stay null when only optionState is known.
 */
class SwitchAndSeekbarState(
    val optionState: OptionState,
    val index: Int? = null,
    val result: e_2? = null
)
