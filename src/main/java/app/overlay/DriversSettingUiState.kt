/*
 * Models a drivers setting as hidden, collapsed with an end icon, or expanded with items as well.
 */
package app.overlay

sealed class DriversSettingUiState {
    object DriversHiddenState : DriversSettingUiState()
    data class DriversCollapsedState(val endIconId: Int) : DriversSettingUiState()
    data class DriversExpandedState(val endIconId: Int, val items: List<String>) :
        DriversSettingUiState()
}
