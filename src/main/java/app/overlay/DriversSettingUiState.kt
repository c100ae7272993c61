package app.overlay

/**
 * Sealed, so a `when` over these states must handle all three.
 */
sealed class DriversSettingUiState {
    object DriversHiddenState : DriversSettingUiState()
    data class HideData(val drawableId: Int) : DriversSettingUiState()
    data class ShowData(val drawableId: Int, val drivers: List<String>) :
        DriversSettingUiState()
}
