package com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states

/**
 * States of the driver editing sheet: loading, the driver's data, idle (the driver was deleted, the
 * sheet closes) or a failure with its message.
 */
sealed class ChangingDriverDataUiState {
    object Idle : ChangingDriverDataUiState()

    object Loading : ChangingDriverDataUiState()

    data class ShowData(
        val driverName: String,
        val driverPhoneNumber: String,
    ) : ChangingDriverDataUiState()

    sealed class Failure : ChangingDriverDataUiState() {
        data class NetworkFailure(val errorId: Int) : Failure()
    }
}
