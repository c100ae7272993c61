/*
 * Sealed states for a request: four error kinds, plus loading and idle, which are not errors.
 */
package app.failure

sealed class Failure() {
    sealed class Error : Failure() {
        object Offline : Error()
        object Timeout : Error()
        object Unknown : Error()

        data class NetworkError(val errorId: Int) : Error()
    }

    object Loading : Failure()
    object Idle : Failure()
}
