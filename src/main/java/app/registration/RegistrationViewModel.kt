package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.error.user.PasswordValidationError
import com.alrorio.author.connect.core.error.user.UsernameValidationError
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.validator.Validator
import uistate.ConfirmAction
import registration.RegistrationScreenParameters
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.navigation2.Navigator
import screens.LoginScreen
import screens.MainScreen
import screens.SignUpScreen
import auth.sms.SmsConfirmationParams
import state.RegistrationUiState
import app.auth.api.UserRepository2

class RegistrationViewModel(private val navigator: Navigator,
                            private val registrationUseCase: UserRepository2,
                            private val passwordValidator: Validator,
                            private val usernameValidator: Validator
) : BaseViewModel(navigator) {

    /**
     * Holds every subscription started here so that all of them are released in onCleared.
     */
    private val disposables = CompositeDisposable()
    private val uiState = MutableLiveData<RegistrationUiState>(RegistrationUiState.Idle)
    private val uiStateLiveData: LiveData<RegistrationUiState> = uiState

    override fun getNavigator(): Navigator {
        return navigator
    }

    override fun onCleared() {
        // Subscriptions are released before the base class clears, so no callback writes to the UI
        // state after the view model is gone.
        disposables.g()
        super.onCleared()
    }

    fun getUiState(): LiveData<RegistrationUiState> = uiStateLiveData

    fun navigateToLogin() {
        navigator.navigate(LoginScreen())
    }

    /**
     * Validating is set before the checks, so any failure replaces it with an error and success
     * leaves it until the SMS request finishes.
     */
    fun register(registrationScreenParameters: RegistrationScreenParameters) {
        uiState.value = RegistrationUiState.Validating
        if (validateForm(registrationScreenParameters)) {
            requestSmsCode(registrationScreenParameters)
        }
    }

    /**
     * An incorrect number is shown inline as a message. A wrong command is shown as a toast with
     * the registration-data text rather than the code's own text, and every other result uses its
     * own text as a toast.
     */
    private fun handleNetworkError(error: Throwable) {
        when (val result: RestResult = NetworkErrorHandler.handle(error)) {
            RestResult.RR_INCORRECT_NUMBER -> uiState.value = RegistrationUiState.Error.Network.Message(result.resId)
            RestResult.RR_WRONG_COMMAND -> uiState.value =
                RegistrationUiState.Error.Network.Toast(R.string.error_rr_incorrect_registration_data)

            else -> uiState.value = RegistrationUiState.Error.Network.Toast(result.resId)
        }
    }

    private fun submitCredentials(phone: String, password: String) {
        disposables.c(registrationUseCase.login2(phone, password)
            .A(AndroidSchedulers.mainThread())
            .k {
                uiState.value = RegistrationUiState.Idle
            }.D(
                { user: User ->
                    registrationUseCase.saveUser(user)
                    navigator.navigate(MainScreen())
                },
                { error: Throwable ->
                    handleNetworkError(error)
                }
            )
        )
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error state is shown
     * at a time. A mismatch between the two passwords is reported before the password's own rules
     * are checked.
     */
    private fun validateForm(params: RegistrationScreenParameters): Boolean {
        val usernameValidationResult = usernameValidator.validate(params.userName)
        if (usernameValidationResult is UsernameValidationError) {
            uiState.value = RegistrationUiState.Error.Validation.UsernameInvalid(usernameValidationResult)
            return false
        }
        // The surname goes through the same validator as the first name, and its error is reported
        // as ReintroducedUsernameInvalid.
        val usernameConfirmationValidationResult = usernameValidator.validate(params.userSurname)
        if (usernameConfirmationValidationResult is UsernameValidationError) {
            uiState.value =
                RegistrationUiState.Error.Validation.ReintroducedUsernameInvalid(usernameConfirmationValidationResult)
            return false
        }

        if (params.password != params.reintroducedPassword) {
            uiState.value = RegistrationUiState.Error.Validation.PasswordInvalid(R.string.error_mismatch_password)
            return false
        }

        val passwordValidationResult = passwordValidator.validate(params.password)

        if (passwordValidationResult is PasswordValidationError) {
            uiState.value =
                RegistrationUiState.Error.Validation.PasswordInvalid(getPasswordErrorMessageId(passwordValidationResult))
            return false
        }

        return true
    }

    private fun getPasswordErrorMessageId(passwordValidationResult: PasswordValidationError) =
        when (passwordValidationResult) {
            is PasswordValidationError.ShortPassword -> R.string.validator_password
            is PasswordValidationError.ContainedSpace -> R.string.validator_password_invalid_symbols
        }

    private fun buildRegistrationRequest(params: RegistrationScreenParameters): Single<String> {
        return registrationUseCase.register(
            params.phone,
            params.password,
            params.userName,
            params.userSurname
        ).A(AndroidSchedulers.mainThread())
    }

    /**
     * Whatever the result, the state returns to Idle before the success or error handler runs, so
     * an error set by handleNetworkError is not overwritten by Idle.
     */
    private fun requestSmsCode(params: RegistrationScreenParameters) {
        val registrationRequest = buildRegistrationRequest(params)
            .A(AndroidSchedulers.mainThread())
            .k { uiState.value = RegistrationUiState.Idle }

        disposables.c(registrationRequest.D(
            { requestId -> showSignUpDialog(requestId, params) },
            { error -> handleNetworkError(error) }
        ))
    }

    /**
     * Resending only replaces the id held by this closure, so a later confirmation always uses the
     * most recent request id; the confirm step itself only reports success or failure to the
     * dialog.
     */
    private fun showSignUpDialog(requestId: String, params: RegistrationScreenParameters) {
        // Resending the SMS yields a new request id, which the confirmation then uses
        var currentRequestId = requestId
        navigator.navigate(SignUpScreen(
            SmsConfirmationParams(
                titleId = R.string.sign_up,
                phone = params.phone,
                password = params.password,
                onResendSms = { onSuccess, onError ->
                    buildRegistrationRequest(params)
                        .D(
                            { newRequestId ->
                                currentRequestId = newRequestId
                                onSuccess()
                            },
                            { error -> onError(error) }
                        )
                },
                onConfirmAction = { onSuccess, onError, smsCode ->
                    registrationUseCase.sendVerificationCode(currentRequestId, smsCode)
                        .A(AndroidSchedulers.mainThread())
                        .D(
                            { onSuccess() },
                            { onError(it) })
                },
                onDismiss = {
                    submitCredentials(params.phone, params.password)
                },
                confirmAction = ConfirmAction.CONFIRM_REGISTRATION_USER
            ))
        )
    }
}
