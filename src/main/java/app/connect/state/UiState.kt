/*
 * Closed set of screen states, including shown driver data and network failures carrying an error
 * id.
 */
package app.connect.state

sealed class UiState {
    object Loading : UiState()
    data class ShowData(val driverName: String, val driverPhoneNumber: String) : UiState()
    object Idle : UiState()

    sealed class Failure : UiState() {
        data class NetworkError(val errorId: Int) : Failure()
    }
}
