/*
 * Closed set of driver states: a loaded name, a network error carrying an id, or idle.
 */
package app.driver.state

sealed class DriverState {
    data class DriverNameData(val driverName: String) : DriverState()

    sealed class ErrorState : DriverState() {
        data class NetworkError(val errorId: Int) : ErrorState()
    }

    object Idle : DriverState()
}
