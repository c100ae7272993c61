/*
 * Drives a registration form from input checks to a logged-in user. register shows a loading
 * state, checks the name, surname and passwords, then asks the repository to register, which
 * returns a request id. That id opens an SMS confirmation screen whose callbacks can request a new
 * code, confirm a code and, once confirmed, log in with the same phone and password, save the user
 * and open the main screen. Every outcome is published through one LiveData of
 * RegistrationUiState, and the registration and login subscriptions are cleared with the view
 * model.
 */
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
import tab.screens.LoginScreen
import tab.screens.MainScreen
import tab.screens.SignUpScreen
import auth.sms.SmsConfirmationParams
import registration.RegistrationUiState
import app.auth.api.UserRepository2

class RegistrationViewModel(override val navigator: Navigator,
                            private val registrationUseCase: UserRepository2,
                            private val passwordValidator: Validator,
                            private val usernameValidator: Validator
) : BaseViewModel(navigator) {

    /**
     * Holds the subscriptions made by requestSmsCode and submitCredentials so that onCleared can
     * dispose them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as Idle and is updated by assigning value, which must happen on the main thread; this
     * is why each request observes on the Android main thread before it touches the state.
     */
    private val uiState = MutableLiveData<RegistrationUiState>(RegistrationUiState.Idle)
    private val uiStateLiveData: LiveData<RegistrationUiState> = uiState

    override fun onCleared() {
        // Disposing pending requests first stops their callbacks from updating state or navigating
        // after the owner has gone.
        disposables.clear()
        super.onCleared()
    }

    fun getUiState(): LiveData<RegistrationUiState> = uiStateLiveData

    fun navigateToLogin() {
        navigator.navigate(LoginScreen())
    }

    /**
     * The terms link of the agreement checkbox opens the same page as navigateToLogin.
     */
    fun openPolicyTermScreen() {
        navigateToLogin()
    }

    fun register(registrationScreenParameters: RegistrationScreenParameters) {
        // Loading is set before validation, and a failed check replaces it with an error state, so
        // invalid input never leaves the form loading.
        uiState.value = RegistrationUiState.Loading
        if (validateForm(registrationScreenParameters)) {
            requestSmsCode(registrationScreenParameters)
        }
    }

    private fun handleNetworkError(error: Throwable) {
        // The error is turned into a RestResult. An incorrect number is shown on the phone field
        // with that result's message. A wrong command gets a fixed registration-data message, and
        // any other result becomes a snackbar with its own message.
        when (val result: RestResult = NetworkErrorHandler.handle(error)) {
            RestResult.RR_INCORRECT_NUMBER -> uiState.value = RegistrationUiState.Error.CommonError.PhoneNumberError(result.resId)
            RestResult.RR_WRONG_COMMAND -> uiState.value =
                RegistrationUiState.Error.CommonError.SnackbarError(R.string.error_rr_incorrect_registration_data)

            else -> uiState.value = RegistrationUiState.Error.CommonError.SnackbarError(result.resId)
        }
    }

    private fun submitCredentials(phone: String, password: String) {
        // Runs only after the SMS code has been confirmed, and logs in with the phone as the
        // identifier.
        disposables.add(registrationUseCase.login2(phone, password)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                // doOnTerminate runs before the subscriber on both paths, so after a failure the
                // error state set by handleNetworkError replaces this Idle.
                uiState.value = RegistrationUiState.Idle
            }.subscribe(
                { user: User ->
                    registrationUseCase.saveUser(user)
                    // The user is saved before navigating, so the main screen can read it.
                    navigator.navigate(MainScreen())
                },
                { error: Throwable ->
                    handleNetworkError(error)
                }
            )
        )
    }

    /**
     * Checks stop at the first failure, in this order: name, surname, password match, password
     * rules. For example, an invalid name combined with mismatched passwords reports only
     * UsernameError.
     */
    private fun validateForm(params: RegistrationScreenParameters): Boolean {
        val usernameValidationResult = usernameValidator.validate(params.userName)
        if (usernameValidationResult is UsernameValidationError) {
            uiState.value = RegistrationUiState.Error.ValidationError.UsernameError(usernameValidationResult)
            return false
        }
        // The surname goes through the same validator as the name.
        val usernameConfirmationValidationResult = usernameValidator.validate(params.userSurname)
        if (usernameConfirmationValidationResult is UsernameValidationError) {
            uiState.value =
                RegistrationUiState.Error.ValidationError.SurnameError(usernameConfirmationValidationResult)
            return false
        }

        // Equality is checked before the password rules, so two different short passwords report a
        // mismatch rather than a short password.
        if (params.password != params.reintroducedPassword) {
            uiState.value = RegistrationUiState.Error.ValidationError.PasswordError(R.string.error_mismatch_password)
            return false
        }

        val passwordValidationResult = passwordValidator.validate(params.password)

        if (passwordValidationResult is PasswordValidationError) {
            uiState.value =
                RegistrationUiState.Error.ValidationError.PasswordError(getPasswordErrorMessageId(passwordValidationResult))
            return false
        }

        return true
    }

    /**
     * This when has no else branch, so any new PasswordValidationError subtype needs its own
     * branch here before the code compiles.
     */
    private fun getPasswordErrorMessageId(passwordValidationResult: PasswordValidationError) =
        when (passwordValidationResult) {
            is PasswordValidationError.ShortPassword -> R.string.validator_password
            is PasswordValidationError.ContainedSpace -> R.string.validator_password_invalid_symbols
        }

    /**
     * Shared by the first request and the SMS resend; each call emits a fresh request id for the
     * confirm step.
     */
    private fun buildRegistrationRequest(params: RegistrationScreenParameters): Single<String> {
        return registrationUseCase.register(
            params.phone,
            params.password,
            params.userName,
            params.userSurname
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A successful request opens the SMS screen and a failed one sets an error, each after
     * doOnTerminate has reset the state to Idle.
     */
    private fun requestSmsCode(params: RegistrationScreenParameters) {
        val registrationRequest = buildRegistrationRequest(params)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { uiState.value = RegistrationUiState.Idle }

        disposables.add(registrationRequest.subscribe(
            { requestId -> showSignUpDialog(requestId, params) },
            { error -> handleNetworkError(error) }
        ))
    }

    private fun showSignUpDialog(requestId: String, params: RegistrationScreenParameters) {
        // Resending the SMS yields a new request id, which the confirmation then uses
        var currentRequestId = requestId
        // Both callbacks capture currentRequestId, so a successful resend changes the id that the
        // next confirmation sends, while a failed resend keeps the previous id.
        navigator.navigate(SignUpScreen(
            SmsConfirmationParams(
                requestId = R.string.sign_up,
                phoneNumber = params.phone,
                password = params.password,
                retryRequestSmsCode = { onSuccess, onError ->
                    buildRegistrationRequest(params)
                        .subscribe(
                            { newRequestId ->
                                currentRequestId = newRequestId
                                // The id is updated before onSuccess runs, so a code entered after
                                // the screen reacts is confirmed against the new request.
                                onSuccess()
                            },
                            { error -> onError(error) }
                        )
                },
                confirmSmsCode = { onSuccess, onError, smsCode ->
                    registrationUseCase.sendVerificationCode(currentRequestId, smsCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { onSuccess() },
                            { onError(it) })
                },
                navigationCommandAfterConfirm = {
                    submitCredentials(params.phone, params.password)
                },
                userDataState = ConfirmAction.CONFIRM_REGISTRATION_USER
            ))
        )
    }
}
