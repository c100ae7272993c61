/*
 * Holds the state of a screen that sends a firmware update command by SMS: the entered code, the
 * target phone number, whether sending is enabled, and one-shot navigation events that the screen
 * reacts to. Setting either code or phoneNumber recomputes sendEnabled. sendSms posts the SMS
 * event and records that it was sent, after which a back press posts Close. Support menu items map
 * to the SupportAction ids, and calling support is offered only when phone contact is available.
 */
package com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

class FirmwareSmsViewModel(
    simManager: SimManager,
    userRepository: IUserRepository,
    private val supportManager: SupportManager
) : ViewModel() {

    /**
     * Each assignment re-evaluates sendEnabled through the setter.
     */
    var code: String = ""
        set(value) {
            field = value
            updateSendEnabled()
        }

    /**
     * Starts as the SIM number for the current user, or empty when there is none; requireNotNull
     * throws if no user is set. The initializer bypasses the setter, so sendEnabled stays false
     * until code or phoneNumber is assigned.
     */
    var phoneNumber: String = requireNotNull(userRepository.user).let {
        simManager.getDeviceSimPhoneNumber(it).orEmpty()
    }
        set(value) {
            field = value
            updateSendEnabled()
        }

    private val _sendEnabled = MutableLiveData(false)
    val sendEnabled: LiveData<Boolean> get() = _sendEnabled

    private val _navigationEvent = SingleNavigationEvent<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent> get() = _navigationEvent

    private var smsSent = false

    private fun updateSendEnabled() {
        // Example: code "1234" with phone "555" gives true, while code "123" or an empty phone
        // gives false.
        val enabled = code.length == 4 && phoneNumber.isNotEmpty()
        // postValue delivers asynchronously, so two quick assignments in a row publish only the
        // latest result.
        _sendEnabled.postValue(enabled)
    }

    fun onClose() {
        _navigationEvent.postValue(NavigationEvent.Close)
    }

    fun onCancel() {
        _navigationEvent.postValue(NavigationEvent.Cancel)
    }

    fun onConfirm() {
        _navigationEvent.postValue(NavigationEvent.Confirm)
    }

    /**
     * Returns whether the id was acted on; call_support returns false and posts nothing when phone
     * support is unavailable.
     */
    fun handleActionId(actionId: Int): Boolean {
        val handled = when (actionId) {
            R.id.open_knowledge_base -> {
                _navigationEvent.postValue(
                    NavigationEvent.OpenURL(
                        url = OptionalText.StringId(R.string.firmware_update_form_how_to_link_url)
                    )
                )

                true
            }
            R.id.call_support -> {
                val method = SupportManager.SupportCommunicationMethod.BY_PHONE
                val canHandle = supportManager.availableCommunicationMethods.contains(method)
                if (canHandle) {
                    _navigationEvent.postValue(NavigationEvent.ContactSupportViaMethod(method))
                }

                canHandle
            }
            else -> false
        }

        return handled
    }

    /**
     * Uses the same phone-availability check as handleActionId, so an item reported as available
     * is also handled there.
     */
    fun isActionAvailable(item: SupportAction): Boolean {
        return when (item) {
            SupportAction.CALL -> {
                val method = SupportManager.SupportCommunicationMethod.BY_PHONE
                supportManager.availableCommunicationMethods.contains(method)
            }
            SupportAction.KNOWLEDGE_BASE -> true
        }
    }

    fun getSupportActions() = SupportAction.values()

    fun onBackPressed() {
        // Before an SMS has been sent, a back press posts nothing.
        if (smsSent) {
            _navigationEvent.postValue(NavigationEvent.Close)
        }
    }

    fun sendSms() {
        // Example: code "1234" produces the message "1234 fwupdate".
        val fullCode = "$code fwupdate"
        _navigationEvent.postValue(NavigationEvent.SendSms(phoneNumber, fullCode))
        // Set after posting, so only a later onBackPressed sees it and closes.
        smsSent = true
    }

    enum class SupportAction(@IdRes val resId: Int) {
        CALL(R.id.call_support),
        KNOWLEDGE_BASE(R.id.open_knowledge_base)
    }

    /**
     * The user confirmed the SMS in the confirmation dialog.
     */
    fun onUserAgreedToSendSms() = sendSms()

    sealed class NavigationEvent {
        object Close : NavigationEvent()
        object Confirm : NavigationEvent()
        object Cancel : NavigationEvent()
        data class OpenURL(val url: OptionalText) : NavigationEvent()
        data class ContactSupportViaMethod(
            val method: SupportManager.SupportCommunicationMethod
        ) : NavigationEvent()
        data class SendSms(val phone: String, val message: String) : NavigationEvent()
    }

    companion object
}
