/*
 * Sealed set of screen states: loading, idle, car data shown, or network error id.
 */
package app.state

sealed class UiState {
    object Loading : UiState()
    data class ShowData(val carName: String, val carComment: String) : UiState()
    sealed class Error : UiState() {
        data class NetworkError(val errorId: Int): Error()
    }
    object Idle : UiState()

}
