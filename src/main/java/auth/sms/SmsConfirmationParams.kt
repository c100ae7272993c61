/*
 * Carries an SMS confirmation step's inputs: request id, credentials, user data state,
 * post-confirm navigation, and resend and check functions each returning a Disposable.
 */
package auth.sms

import io.reactivex.disposables.Disposable
import uistate.ConfirmAction as UserDataState

class SmsConfirmationParams(
    val requestId: Int,
    private val phoneNumber: String,
    private val password: String,
    val retryRequestSmsCode: (() -> Unit, (Throwable) -> Unit) -> Disposable,
    val confirmSmsCode: (() -> Unit, (Throwable) -> Unit, String) -> Disposable,
    val navigationCommandAfterConfirm: () -> Unit,
    val userDataState: UserDataState,
)
