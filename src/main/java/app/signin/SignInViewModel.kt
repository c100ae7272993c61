/*
 * Drives the sign-in screen. It validates the password locally, calls the login service, publishes
 * the outcome as a ValidationResult through LiveData and routes the user onward through the
 * Navigator. Login subscriptions are collected in a CompositeDisposable that is disposed in
 * onCleared. Help actions first check which methods the SupportManager offers before they launch
 * an intent. The knowledge-base option emits a one-shot OpenURL event for the view instead of
 * navigating.
 */
package app.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.AuthorizationScreenParameters
import app.connect.auth.LoginService
import app.di.network.SystemInfoSectionBuilder
import app.navigation2.Navigator
import app.settings.AppSettings
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.error.user.PasswordValidationError
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.validator.Validator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.ErrorLogger
import navigation.ChainedTabScreen
import navigation.DataSourceScreen
import navigation.DatabaseListScreen
import navigation.IntentScreen
import navigation.ListScreen
import navigation.NavigateToHelp
import navigation.TabScreen
import navigation.TabScreenSecondary
import validation.DefaultError
import validation.PhoneNumberError
import validation.ValidationResult

class SignInViewModel(private val navigator: Navigator,
                      private val authorizationUseCase: LoginService,
                      private val featureManager: FeatureToggleManager,
                      private val supportManager: SupportManager,
                      private val passwordValidator: Validator,
                      private val systemInfoDataSourceFactory: SystemInfoSectionBuilder) : ViewModel() {

    /**
     * Holds the login subscriptions so that onCleared can cancel any that are still pending.
     */
    private val disposables = CompositeDisposable()

    private val state = MutableLiveData<ValidationResult>(ValidationResult.Valid)

    /**
     * One-shot event source for actions the view performs itself; here it carries only the
     * knowledge-base URL.
     */
    private val navigationEvent = SingleNavigationEvent<NavigationEvent>()

    sealed class NavigationEvent {
        data class OpenURL(val url: String) : NavigationEvent()
    }

    /**
     * The knowledge base is always offered, while call and email are offered only when the
     * SupportManager lists the matching method.
     */
    fun isSupportOptionAvailable(item: HelpOption): Boolean =
            when (item) {
                HelpOption.CALL -> supportManager.getAvailableCommunicationMethods()
                        .contains(SupportManager.SupportCommunicationMethod.BY_PHONE)
                HelpOption.EMAIL -> supportManager.getAvailableCommunicationMethods()
                        .contains(SupportManager.SupportCommunicationMethod.BY_EMAIL)
                HelpOption.KNOWLEDGE_BASE -> true
            }

    fun signIn(screenParameters: AuthorizationScreenParameters) {
        // Pending is set before validation so the view can show progress. A password that fails
        // validation replaces it with a PasswordError and no request is sent; any other validator
        // result leaves the state at Pending.
        state.value = ValidationResult.Pending
        val passwordValidationResult = passwordValidator.validate(screenParameters.password)
        if (passwordValidationResult is Result.Success) {
            // Results are observed on the main thread because state.value may only be set there. A
            // user with devices goes to the tab screen, and a user without devices goes to the
            // chained tab screen.
            disposables.add(authorizationUseCase.login(screenParameters.phoneNumber, screenParameters.password, screenParameters.isNeededRememberAuthorization)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ userInfo ->
                        state.value = ValidationResult.Valid
                        if (userInfo.hasDevices()) {
                            openDeviceList()
                        } else {
                            openAddDevice()
                        }
                    }, { handleNetworkError(it) })
            )
        } else if (passwordValidationResult is PasswordValidationError) {
            state.value = ValidationResult.ValidationError.PasswordError(getPasswordErrorMessage(passwordValidationResult))
        }
    }

    private fun handleNetworkError(e: Throwable) {
        val restError = NetworkErrorHandler.handle(e)
        // An incorrect-number result becomes a phone-field error so the view can mark that field.
        // Every other result is shown as a DefaultError carrying its own message resource.
        when (restError) {
            RestResult.RR_INCORRECT_NUMBER -> state.value = PhoneNumberError(R.string.validation_phone_invalid)
            else -> state.value = DefaultError(restError.resId)
        }
    }

    /**
     * This when has no else branch, so a new PasswordValidationError subtype must be given a
     * message here or compilation fails.
     */
    private fun getPasswordErrorMessage(error: PasswordValidationError): Int = when (error) {
        is PasswordValidationError.ShortPassword -> R.string.validator_password
        is PasswordValidationError.ContainedSpace -> R.string.validator_password_no_spaces
    }

    private fun openDeviceList() {
        navigator.navigate(TabScreen())
    }

    private fun openAddDevice() {
        navigator.navigate(ChainedTabScreen())
    }

    fun getNavigationEvent(): LiveData<NavigationEvent> = navigationEvent

    fun getHelpOptions() = HelpOption.values()

    /**
     * Exposes the mutable state to callers only as read-only LiveData.
     */
    fun getState() = state as LiveData<ValidationResult>

    fun isBluetoothRootEnabled(): Boolean = featureManager
            .isFeatureEnabled(ApplicationFeature.BLUETOOTH_ROOT_FEATURE)

    enum class HelpOption(val resId: Int) {
        CALL(R.id.call_support),
        EMAIL(R.id.email_support),
        KNOWLEDGE_BASE(R.id.open_knowledge_base)
    }

    /**
     * Returns true when the id was handled. For call and email that means the method is available,
     * in which case communication is started. The knowledge base always returns true, and unknown
     * ids return false.
     */
    fun onSupportOptionSelected(id: Int): Boolean = when (id) {
        R.id.call_support -> {
            val supportCommunicationMethod = SupportManager.SupportCommunicationMethod.BY_PHONE
            supportManager.getAvailableCommunicationMethods()
                    .contains(supportCommunicationMethod)
                    .also { if (it) startSupportCommunication(supportCommunicationMethod) }
        }
        R.id.email_support -> {
            val supportCommunicationMethod = SupportManager.SupportCommunicationMethod.BY_EMAIL
            supportManager.getAvailableCommunicationMethods()
                    .contains(supportCommunicationMethod)
                    .also { if (it) startSupportCommunication(supportCommunicationMethod) }
        }
        R.id.open_knowledge_base -> {
            // postValue delivers the event asynchronously and may be called from any thread.
            navigationEvent.postValue(NavigationEvent.OpenURL(supportManager.getKnowledgeBaseURLString()))
            true
        }
        else -> false
    }

    private fun startSupportCommunication(method: SupportManager.SupportCommunicationMethod) {
        // A null intent does nothing, and a failure while navigating to the intent is logged
        // instead of reaching the caller.
        supportManager.intentToCommunicateByMethod(method)?.let { intent ->
            try {
                navigator.navigate(IntentScreen(intent))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    override fun onCleared() {
        // Disposing first stops in-flight login callbacks from writing state or navigating after
        // the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }

    fun openPermissions() {
        navigator.navigate(DatabaseListScreen())
    }

    fun openRegistration() {
        navigator.navigate(ListScreen())
    }

    fun openSystemInfo() {
        navigator.navigate(DataSourceScreen(systemInfoDataSourceFactory.createDataSource()))
    }

    fun openHelp() {
        navigator.navigate(NavigateToHelp())
    }

    fun skipOnboarding() {
        // Both flags are written before navigation: onboarding is marked skipped and mock mode is
        // enabled on the fixtures settings object.
        AppSettings.setOnboardingSkipped(true)
        fixtures.AppSettings.mockMode = true
        navigator.navigate(TabScreenSecondary())
    }
}
