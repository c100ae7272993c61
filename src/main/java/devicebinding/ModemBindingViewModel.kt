/*
 * Drives a modem-binding form: it keeps the entered fields in one immutable ScreenParameters value
 * and validates the serial number and pairing code. It then asks the pairing repository to send an
 * SMS code for the current user and opens an SMS confirmation screen that finishes the binding.
 * Results reach the UI through the uiState LiveData as Loading, Completed, validation errors or
 * network errors. The current ConnectMode decides which modem types are offered, and the type
 * decides the serial validator, prefix and editable length. Requests started from submitLogin are
 * held in a CompositeDisposable that is cleared in onCleared.
 */
package devicebinding

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation2.Navigator
import app.settings2.ConnectMode
import auth.sms.SmsConfirmationParams
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.validator.AtlasCompassSerialNumberValidator
import com.alrorio.author.connect.core.validator.IglaXSerialNumberValidator
import com.alrorio.author.connect.core.validator.ModemPairingCodeValidator
import com.alrorio.author.connect.core.validator.ModemSerialNumberValidator
import com.alrorio.author.connect.core.validator.Validator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import pairing.PairingRepository
import uistate.ConfirmAction
import app.ui.result.ScreenArgs
import tab.screens.SignUpScreen as SmsConfirmationScreen
import nav2.ContactsScreen as SupportScreen
import java.util.Date

class ModemBindingViewModel(
    override val navigator: Navigator,
    private val screenArgs: ScreenArgs,
    private val useCase: PairingRepository,
    private val userRepository: IUserRepository,
    private val pairingCodeValidator: Validator,
    private val featureManager: FeatureToggleManager
) : BaseViewModel(navigator) {

    /**
     * Each type selects its own serial validator in serialValidatorFor, and AUTOWATCH mode offers
     * only ATLAS_COMPASS.
     */
    @Suppress("EnumNaming")
    enum class ModemType {
        ATLAS_COMPASS, IGLA_X
    }

    /**
     * modemType has no default, so every instance must name it; the text fields start empty, and
     * isFormValid treats an empty field as missing.
     */
    data class ScreenParameters(
        val carModel: String = "",
        val comment: String = "",
        val serialNumber: String = "",
        val pairingCode: String = "",
        val modemType: ModemType
    )
    /**
     * Resolved on first use, which comes after validation in submitLogin; requireNotNull throws
     * IllegalArgumentException if the repository has no user at that point.
     */
    private val user by lazy { requireNotNull(userRepository.user) }
    /**
     * Set only when the pairModem call from submitLogin succeeds; resends from the confirmation
     * screen do not update it.
     */
    private var lastCodeSentAt: Date? = null

    private val disposables = CompositeDisposable()

    companion object {
        // 5 * 60 * 1000 = 300000 ms, the window in which an "already sent" reply reopens the
        // confirmation screen instead of showing an error.
        const val SMS_CONFIRMATION_INTERVAL_MILLIS = 5 * 60 * 1000
    }

    private val uiStateData = MutableLiveData<PairingState>(PairingState.Completed)
    val uiState: LiveData<PairingState> = uiStateData

    /**
     * Starts with the first allowed type, so in AUTOWATCH mode it is ATLAS_COMPASS.
     */
    private var formState = ScreenParameters(
        modemType = allowedModemTypes().first()
    )

    private fun serialValidatorFor(type: ModemType): ModemSerialNumberValidator = when (type) {
        ModemType.ATLAS_COMPASS -> AtlasCompassSerialNumberValidator()
        ModemType.IGLA_X        -> IglaXSerialNumberValidator()
    }

    /**
     * Runs both checks even when the first fails, so each failing field posts its own error and
     * the method returns false. Because postValue keeps only the latest pending value, observers
     * may see just the pairing code error when both checks fail in one call.
     */
    private fun validateInputs(): Boolean {
        val validator = serialValidatorFor(formState.modemType)
        val serialValidator = validator.validate(formState.serialNumber)
        var result = true
        if (serialValidator is ModemSerialNumberValidator.ValidationErrorReason) {
            val error = PairingState.PairingError.ValidationError.SerialNumberError(serialErrorResId(serialValidator))
            uiStateData.postValue(error)
            result = false
        }
        val pairingCodeValidation = pairingCodeValidator.validate(formState.pairingCode)
        if (pairingCodeValidation is ModemPairingCodeValidator.ValidationErrorReason) {
            uiStateData.postValue(
                    PairingState.PairingError.ValidationError.PairingCodeError(pairingCodeErrorResId(pairingCodeValidation))
            )
            result = false
        }
        return result
    }

    /**
     * Replaces the whole form with the copy built by the action, for example updateFormState {
     * it.copy(serialNumber = s) }.
     */
    fun updateFormState(action: (ScreenParameters) -> ScreenParameters) {
        formState = action(formState)
    }

    fun allowedModemTypes(): Array<ModemType> = when (ConnectMode.current()) {
        ConnectMode.AUTHOR    -> enumValues<ModemType>()
        ConnectMode.AUTOWATCH -> arrayOf(ModemType.ATLAS_COMPASS)
    }

    @StringRes
    private fun pairingCodeErrorResId(reason: ModemPairingCodeValidator.ValidationErrorReason): Int = when (reason) {
        is ModemPairingCodeValidator.ValidationErrorReason.WrongCharactersCount -> R.string.error_validation_pairing_code_length
        is ModemPairingCodeValidator.ValidationErrorReason.WrongSymbols -> R.string.error_validation_wrong_symbols
    }

    @StringRes
    private fun serialErrorResId(reason: ModemSerialNumberValidator.ValidationErrorReason): Int = when (reason) {
        is ModemSerialNumberValidator.ValidationErrorReason.WrongCharactersCount -> when (formState.modemType) {
            ModemType.ATLAS_COMPASS -> R.string.error_validation_serial_length
            ModemType.IGLA_X        -> R.string.error_validation_pairing_code_length
        }
        is ModemSerialNumberValidator.ValidationErrorReason.WrongSymbols -> R.string.error_validation_wrong_symbols
    }

    /**
     * Checks only that fields are non-empty, not their format; with MULTIACCOUNT on, car model and
     * comment are required too. Example: serial "123", code "45" and an empty comment with the
     * feature on gives false.
     */
    fun isFormValid(): Boolean {
        val isMultiAccountValid = if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT)) {
            !formState.carModel.isEmpty() && !formState.comment.isEmpty()
        } else {
            true
        }
        return !formState.serialNumber.isEmpty() && !formState.pairingCode.isEmpty() && isMultiAccountValid
    }

    /**
     * Проверяет введённые данные, запрашивает SMS-код для привязки модема
     * и при успехе открывает экран подтверждения.
     */
    fun submitLogin() {
        if (!validateInputs()) return
        // Loading is posted only after validation passes, so a failed check leaves the error state
        // visible.
        uiStateData.postValue(PairingState.Loading)

        // doFinally posts Completed after either callback has run, and observeOn puts both
        // callbacks on the main thread.
        val pairingCall =
            useCase.pairModem(user.phone(), user.password())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { resetUiState() }

        disposables.add(pairingCall.subscribe({
            // The timestamp lets handleLoginError tell a recently sent code from a stale one.
            lastCodeSentAt = Date()
            showConfirmScreen()
        }, { error ->
            handleLoginError(error)
        }))
    }

    fun openSupport() {
        navigator.navigate(SupportScreen())
    }

    /**
     * Returns how many characters the user types after the fixed prefix: the range's last value
     * minus the prefix length, or the full last value when there is no prefix. For a range ending
     * at 12 and a two-character prefix it returns 10.
     */
    fun editableLength(type: ModemType): Int {
        val validator = serialValidatorFor(type)
        val r = validator.range
        return r.last - (validator.prefix?.length ?: 0)
    }

    fun prefixOf(type: ModemType): String? = serialValidatorFor(type).prefix

    /** The fixed serial prefix shown before the input, under the name the fragment uses. */
    fun getPrefixText(type: ModemType): String? = prefixOf(type)

    /** The number of serial characters left to type, under the name the fragment uses. */
    fun getMaxLength(type: ModemType): Int = editableLength(type)

    private fun showConfirmScreen() {
        // Passed to the SMS screen to request a new code. It reads the user again on each call and
        // hands the subscription back to the caller instead of adding it to disposables.
        val submitPairing = {
            cb: () -> Unit, err: (Throwable) -> Unit ->
            useCase.pairModem(user.phone(), user.password())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ cb() }, err)
        }

        // Reads formState when invoked, so it sends the values current at confirmation time. The
        // returned user is saved in doOnSuccess before cb runs.
        val confirmSms = { cb: () -> Unit, err: (Throwable) -> Unit, smsCode: String ->
            useCase.confirmPairing(user.phone(),
                                   user.password(),
                                   formState.serialNumber,
                                   formState.pairingCode,
                                   smsCode,
                                   formState.carModel,
                                   formState.comment
            ).observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { newUser -> useCase.saveUser(newUser) }
                    .subscribe({ user ->
                        cb()
                               },
                               err)
        }
        // The last lambda navigates to the destination given by screenArgs once the SMS screen
        // reports success.
        val params = SmsConfirmationParams(R.string.binding_screen_title,
                                           user.phone(),
                                           user.password(),
                                           submitPairing,
                                           confirmSms,
                                           { navigator.navigate(screenArgs.navigationCommandAfterConfirm()) },
                                           ConfirmAction.CONFIRM_CONNECTION_DEVICE
        )
        navigator.navigate(SmsConfirmationScreen(params))
    }

    /**
     * Maps the throwable to a RestResult and shows its message, except for RR_CODE_ALREADY_SENT
     * inside the interval.
     */
    private fun handleLoginError(e: Throwable) {
        val error: RestResult = NetworkErrorHandler.handle(e)
        when (error) {
            // Example: a code sent 120000 ms ago gives 120000 < 300000, so the confirmation screen
            // opens again. With no earlier send, or after 300000 ms, the error message is shown
            // instead.
            RestResult.RR_CODE_ALREADY_SENT -> {
                // Код отправлен недавно: снова открываем экран подтверждения
                if (lastCodeSentAt != null &&
                    Date().time - lastCodeSentAt!!.time < SMS_CONFIRMATION_INTERVAL_MILLIS) {
                    showConfirmScreen()
                } else {
                    postErrorMessage(error.resId)
                }
            }
            else                            -> {
                postErrorMessage(error.resId)
            }
        }
    }

    private fun postErrorMessage(messageId: Int) {
        // Sets value directly, which needs the main thread; the error path gets there through
        // observeOn in submitLogin.
        uiStateData.value = PairingState.PairingError.NetworkError(messageId)
    }

    private fun resetUiState() {
        uiStateData.postValue(PairingState.Completed)
    }

    override fun onCleared() {
        // clear disposes the tracked calls, but the subscriptions returned by the
        // confirmation-screen lambdas are not in this container.
        disposables.clear()
        super.onCleared()
    }
}
