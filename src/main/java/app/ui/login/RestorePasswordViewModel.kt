/*
 * Drives the restore-password screen. Field values arrive through updateForm, and submit checks
 * them in order: first that both fields are non-empty, then the password through
 * passwordValidator. Any failure is published as a ValidationError on uiState. When both checks
 * pass, submit calls useCase.requestParameter for the phone number. On success it navigates to an
 * SMS confirmation screen, handing it callbacks that repeat that request or send the code through
 * setParameter. Request errors go through handleError, and onCleared disposes the pending first
 * request.
 */
package app.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.RemoteParameterApi
import app.navigation2.Navigator
import app.screens.ArgumentScreen
import app.screens.DefaultScreen
import auth.sms.SmsConfirmationParams
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.error.user.PasswordValidationError
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.validator.Validator
import app.validation.ValidationState as RestorePasswordUiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import restorepassword.RestorePasswordScreenParameters
import uistate.ConfirmAction

class RestorePasswordViewModel(
    override val navigator: Navigator,
    private val useCase: RemoteParameterApi,
    private val passwordValidator: Validator,
) : BaseViewModel(navigator) {

    /**
     * Starts at Idle and is exposed read-only through uiStateLiveData. Each validation or request
     * outcome replaces the value.
     */
    private val uiState: MutableLiveData<RestorePasswordUiState> = MutableLiveData(RestorePasswordUiState.Idle)
    /**
     * Replaced whole by updateForm. submit reads phoneNumber and password from whatever object is
     * here when it is called.
     */
    var form: RestorePasswordScreenParameters = RestorePasswordScreenParameters()
    /**
     * Holds only the subscription for the first request made in submit.
     */
    private val disposables = CompositeDisposable()

    val uiStateLiveData: LiveData<RestorePasswordUiState> = uiState

    /**
     * The when has no else, so any new PasswordValidationError subtype needs its own branch here
     * for this to compile.
     */
    private fun passwordErrorMessageId(error: PasswordValidationError): Int {
        return when (error) {
            is PasswordValidationError.ShortPassword ->
                R.string.validator_password
            is PasswordValidationError.ContainedSpace ->
                R.string.validator_password_invalid_symbols
        }
    }

    /**
     * NetworkErrorHandler maps the throwable to a RestResult. RR_INCORRECT_NUMBER is shown against
     * the phone field, and every other result becomes a NetworkError carrying result.resId.
     */
    private fun handleError(it: Throwable) {
        when (val result = NetworkErrorHandler.handle(it)) {
            RestResult.RR_INCORRECT_NUMBER -> uiState.value =
                RestorePasswordUiState.ValidationError.FieldValidationError.PhoneNumberError(R.string.validation_phone_invalid)
            else -> uiState.value =
                RestorePasswordUiState.ValidationError.NetworkError(errorMessageId = result.resId)
        }
    }

    /**
     * If either field is empty, submit returns without touching uiState, so the screen shows no
     * error for that case.
     */
    fun submit(): Unit = with(form) {
        if (!isFormValid()) return

        val passwordValidationError = passwordValidator.validate(password)
        // Only a PasswordValidationError stops submission. Any other value returned by validate,
        // including null, lets the request go ahead.
        if (passwordValidationError is PasswordValidationError) {
            uiState.value = RestorePasswordUiState.ValidationError.FieldValidationError.PasswordError(
                passwordErrorMessageId(passwordValidationError)
            )
            return
        }

        // Set before the request starts, so observers see Dismissed while it is in flight. It is
        // then replaced by Idle on success or by a ValidationError on failure.
        uiState.value = RestorePasswordUiState.Dismissed

        this@RestorePasswordViewModel.disposables.add(
            useCase.requestParameter(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Resets the state before navigating, so the screen does not stay at Dismissed
                    // when it is shown again.
                    uiState.postValue(RestorePasswordUiState.Idle)
                    // with(form) fixed the receiver when submit began, so these lambdas keep that
                    // form's phone and password even if updateForm later replaces form.
                    navigator.navigate(
                        ArgumentScreen(
                            SmsConfirmationParams(
                                requestId = R.string.restore_password_screen_title,
                                phoneNumber = phoneNumber,
                                password = password,
                                retryRequestSmsCode = { successAction, errorAction ->
                                    this@RestorePasswordViewModel.useCase.requestParameter(phoneNumber)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            // Repeats the same request for the same number and
                                            // reports the outcome only through the confirmation
                                            // screen's callbacks, not through uiState.
                                            successAction()
                                        }, {
                                            errorAction.invoke(it)
                                        })
                                },
                                confirmSmsCode = { successAction, errorAction, smsCode ->
                                    this@RestorePasswordViewModel.useCase.setParameter(
                                        phoneNumber,
                                        password,
                                        smsCode
                                    )
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            // Sends the phone number, password and entered code
                                            // together through setParameter, and reports back to
                                            // the caller's callbacks.
                                            successAction.invoke()
                                        }, {
                                            errorAction.invoke(it)
                                        })
                                },
                                navigationCommandAfterConfirm = {
                                    navigator.navigate(DefaultScreen())
                                },
                                userDataState = ConfirmAction.CONFIRM_RESTORE_PASSWORD,
                            )
                        )
                    )
                }, {
                    // Only the first request's failure reaches handleError; failures in retry or
                    // confirm go to errorAction.
                    handleError(it)
                })
        )
    }

    /**
     * Keeps the latest field values; submit and isFormValid read them.
     */
    fun updateForm(parameters: RestorePasswordScreenParameters) {
        form = parameters
    }

    /**
     * Checks emptiness only. A whitespace-only password passes here and is left to
     * passwordValidator. For example, phoneNumber "" makes this false.
     */
    fun isFormValid(): Boolean {
        return form.password.isNotEmpty()
                && form.phoneNumber.isNotEmpty()
    }

    override fun onCleared() {
        // Cancels a still-running first request so its callbacks cannot touch uiState or the
        // navigator after clearing.
        disposables.dispose()
        super.onCleared()
    }
}
