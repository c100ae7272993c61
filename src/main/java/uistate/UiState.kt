/*
 * Screen states: initial, an error with a message resource id, a password-restore success carrying
 * a navigation callback, and dismissed.
 */
package uistate

sealed class UiState {
    object Initial : UiState()
    data class Error(
        val messageErrorId: Int
    ) : UiState()

    data class SuccessRestorePasswordConfirm(
        val navigationAction: () -> Unit

    ) : UiState()

    object Dismissed : UiState()
}
