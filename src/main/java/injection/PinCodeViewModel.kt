package injection

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.navigation2.Navigator
import app.security.pin.AppSecurityPinCodeNavigationResult
import app.security.pin.PinScreenText
import app.security.pin.PinScreenTextFactory
import app.security.pin.PinScreenType

import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * [BaseViewModel] class is used for preparing and managing the data for
 * Pin Code set up and verification flow
 *
 * @param type [PinScreenType] represents the initial type of the screen
 * @param securityManager [AppSecurityManager] provides the stored security PIN Code
 * @property firstCode this is the PIN Code that user entered first time,
 * stores this value for further comparing if it matches confirmation one
 * @property confirmationCode this is the PIN Code that user entered, it's used
 * for being compared with @property firstCode
 * @property state LiveData state that stores the current state of this ViewModel
 * @property navigationEvents [SingleNavigationEvent] object, this event is used to notify the listeners when the sheet must be dismissed or an error shown
 * @property stateMapper mapper that allows us to get the correct state object based on screen type
 *
 * @see BaseViewModel
 */
class PinCodeViewModel(
    type: PinScreenType,
    private val securityManager: AppSecurityManager,
    navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * Holds the first setup entry until the confirmation is compared with it.
     */
    private var firstCode: String? = null

    private var confirmationCode: String? = null

    private var mode: PinScreenType = type

    private val stateLiveData = MutableLiveData<PinScreenText>()
    val state: LiveData<PinScreenText> get() = stateLiveData

    private val navigationEvents = SingleNavigationEvent<PinCodeNavigationEvent>()
    val navigationEvent: LiveData<PinCodeNavigationEvent> get() = navigationEvents

    private val stateMapper = PinScreenTextFactory()

    init {
        // postValue delivers on the main thread later, so the first text reaches observers
        // asynchronously.
        stateLiveData.postValue(stateMapper.create(mode))
    }

    private fun setMode(newMode: PinScreenType) {
        // Skipping an unchanged mode avoids re-posting the text, which would reset the keypad.
        if (mode == newMode) return

        mode = newMode
        stateLiveData.postValue(stateMapper.create(mode))
    }

    private fun onConfirmEntered() {
        // If not all codes are set, run the code creation flow
        if (
            firstCode == null || confirmationCode == null
        ) {
            // Confirmation without a first code restarts setup from the first entry.
            setMode(PinScreenType.PIN_CODE_SETUP)
            return
        }
        // If all codes are set, take the next action based on whether both matches
        if (firstCode == confirmationCode) {
            val result: AppSecurityPinCodeNavigationResult =
                AppSecurityPinCodeNavigationResult.DidSetupNewPin(firstCode!!)
            val bundle = Bundle()
            result.toBundle(bundle)
            // The result key and the bundle written by the result must match what the receiver
            // reads.
            navigator.sendResult("AppSecurityPinCodeNavigationResult_result_key", bundle)
            navigationEvents.postValue(PinCodeNavigationEvent.DismissEvent)
        }
        // Set "Doesn't match" error
        else {
            showMismatchError()
        }
    }

    private fun showMismatchError() {
        // Clear the confirmation so that it can be entered again
        confirmationCode = null
        // Error output
        val messageId = when (mode) {
            PinScreenType.PIN_VERIFICATION ->
                OptionalText.StringId(R.string.app_security_pin_verify_error_message)

            PinScreenType.PIN_CODE_SETUP_CONFIRMATION,
            PinScreenType.PIN_CODE_SETUP ->
                OptionalText.StringId(R.string.app_security_pin_set_up_mismatch_error_description)
        }
        navigationEvents.postValue(PinCodeNavigationEvent.ShowFailureInput(messageId))
        // And after a delay restore the default screen text
        Handler(Looper.getMainLooper()).postDelayed({
            stateLiveData.postValue(stateMapper.create(mode))
        }, 1000L)
    }

    private fun verifyPin(code: String) {
        // Compares against the stored PIN as a plain string; a wrong PIN gives the same error and
        // delay as a setup mismatch.
        if (securityManager.getSecurityPinCode() == code) {
            val result: AppSecurityPinCodeNavigationResult =
                AppSecurityPinCodeNavigationResult.DidVerifyPinCode
            val bundle = Bundle()
            result.toBundle(bundle)
            navigator.sendResult("AppSecurityPinCodeNavigationResult_result_key", bundle)
            navigationEvents.postValue(PinCodeNavigationEvent.DismissEvent)
        } else {
            showMismatchError()
        }
    }

    /**
     * Setup moves to confirmation; a confirmation either finishes or shows the mismatch and stays
     * in confirmation.
     */
    fun onPinEntered(newCode: String) {
        when (mode) {
            PinScreenType.PIN_VERIFICATION -> verifyPin(newCode)

            PinScreenType.PIN_CODE_SETUP -> {
                firstCode = newCode
                setMode(PinScreenType.PIN_CODE_SETUP_CONFIRMATION)
            }

            PinScreenType.PIN_CODE_SETUP_CONFIRMATION -> {
                confirmationCode = newCode
                onConfirmEntered()
            }
        }
    }

    companion object PinCodeViewModelCompanion

    sealed class PinCodeNavigationEvent {
        data class ShowFailureInput(
            val message: OptionalText
        ) : PinCodeNavigationEvent()

        object DismissEvent : PinCodeNavigationEvent()
    }
}
