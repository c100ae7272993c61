/*
 * Checks a typed password against the stored user's password and reports the outcome to the PIN
 * reset sheet. onPasswordChanged keeps the latest text and allows submission only while that text
 * is non-empty. confirmReset compares it. On a match it sends a reset result through the navigator
 * and posts Completed; otherwise it posts a failure event carrying the mismatch error text.
 */
package app.di.members

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.pinreset.PinResetResult
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repositories.user.getUser
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.navigation2.Navigator

class PinResetViewModel(
    private val userRepository: IUserRepository,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    private val _submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> = _submitEnabled

    private val _navigationEvents = SingleNavigationEvent<PinResetEvent>()
    val navigationEvent: LiveData<PinResetEvent> = _navigationEvents

    /**
     * Starts empty, matching submitEnabled starting false.
     */
    private var password: String = ""

    private fun verifyPassword() {
        // A missing user yields null, which never equals a String, so it counts as a mismatch.
        val isValidPassword = password == userRepository.getUser()?.password()
        if (isValidPassword) {
            val pinResetResult = PinResetResult.DID_RESET_SECURITY_PIN_CODE
            val bundle = Bundle().also { pinResetResult.toBundle(it) }
            navigator.sendResult(
                "AppSecurityPinResetNavigationResult_result_key",
                bundle
            )
            _navigationEvents.postValue(PinResetEvent.Completed)
        } else {
            _navigationEvents.postValue(
                PinResetEvent.ShowFailureInput(
                    OptionalText.StringId(R.string.app_security_pin_set_up_mismatch_error_description)
                )
            )
        }
    }

    fun confirmReset() {
        verifyPassword()
    }

    fun onPasswordChanged(newPassword: String) {
        password = newPassword
        // postValue delivers later on the main thread, so a quick run of edits may deliver only
        // the last value.
        _submitEnabled.postValue(newPassword.isNotEmpty())
    }

    sealed class PinResetEvent {
        object Completed : PinResetEvent()
        data class ShowFailureInput(val message: OptionalText) : PinResetEvent()
    }
}
