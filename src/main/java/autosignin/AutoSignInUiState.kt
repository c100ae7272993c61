/*
 * Screen states for auto sign-in: loading, idle, or an error that carries a string resource id.
 */
package autosignin

import androidx.annotation.StringRes

sealed class AutoSignInUiState {
    object Loading : AutoSignInUiState()
    object Idle : AutoSignInUiState()
    data class Error(@StringRes val errorMessageId: Int) : AutoSignInUiState()
}
