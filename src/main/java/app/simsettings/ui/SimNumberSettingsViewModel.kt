/*
 * Drives the SIM number screen through two LiveData values: continueEnabled for the button and
 * navigationEvent for what the fragment shows next. Each event answers one callback.
 * ShowPhoneConfirm follows onContinueClicked, and ShowContactsRequest follows
 * onUserAgreedToSavePhone. ShowSavePhone or Close follows the permission callbacks, and Close
 * follows onSavePhoneConfirmed. simPhoneNumber is the one mutable value all these steps share. It
 * is saved through simManager, which is read again on each edit to decide whether the number
 * changed.
 */
package app.simsettings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.format.PhoneNumberMatcher
import app.logging.ErrorLogger
import app.settings2.ConnectMode
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingDisplayParams
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingPresentation
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

/**
 * The view model OnboardingViewModelFactory builds for SimNumberSettingsFragment.
 */
typealias SettingItem = SimNumberSettingsViewModel

/**
 * The modem SIM number screen. The number typed is kept filtered to digits and '+'; continuing is
 * possible only when it is non-blank and differs from the stored one. Continue asks to confirm the
 * number, then offers to save it as a phone contact: with the contacts permission the contact is
 * written and the user told so, without it only the number is stored. Either way the screen then
 * closes.
 */
class SimNumberSettingsViewModel(
    private val userRepository: IUserRepository,
    private val simManager: SimManager,
    private val phoneNumberFormatter: PhoneNumberMatcher,
    private val contactsManager: SystemContactsManager,
    onboardingManager: OnboardingManager
) : ViewModel() {

    /**
     * The phone in ShowPhoneConfirm and ShowSavePhone is formatted for display; the number that
     * gets saved stays unformatted.
     */
    sealed class NavigationEvent {
        object Close : NavigationEvent()
        object ShowContactsRequest : NavigationEvent()
        data class ShowPhoneConfirm(val phone: String) : NavigationEvent()
        data class ShowSavePhone(val phone: String) : NavigationEvent()
    }

    /** Throws IllegalArgumentException when no user is signed in. */
    private val user get() = requireNotNull(userRepository.user)

    /**
     * False until onPhoneChanged sees a qualifying number, so Continue starts disabled even when a
     * number is stored.
     */
    private val continueEnabledData = MutableLiveData(false)

    private val navigationEventData = SingleNavigationEvent<NavigationEvent>()

    /** The stored number, or "" when none is stored. */
    val initialPhone: String = simManager.getDeviceSimPhoneNumber(user) ?: ""

    /**
     * Starts as the stored number, unfiltered; onPhoneChanged replaces it with the filtered text.
     */
    private var simPhoneNumber: String = initialPhone

    /**
     * Read-only views; only this class sets the values.
     */
    val continueEnabled: LiveData<Boolean> get() = continueEnabledData

    val navigationEvent: LiveData<NavigationEvent> get() = navigationEventData

    /** The picture of the modem's SIM card slot for the current device. */
    val cardImageRes: Int
        get() = when (ConnectMode.getDefault()) {
            // The when has no else branch, so a new Device.Type value must be handled here or this
            // stops compiling; a null type also gets the atlas card.
            ConnectMode.AUTHOR -> when (user.currentDevice().deviceType()) {
                Device.Type.IGLAX -> R.drawable.sim_number_card_igla_x
                Device.Type.ATLAS,
                Device.Type.COMPASS,
                Device.Type.COMPASS_2G,
                Device.Type.COMPASS_4G,
                null -> R.drawable.sim_number_card_atlas
            }
            ConnectMode.AUTOWATCH -> R.drawable.sim_number_card_atlas
        }

    /**
     * initialPhone has already read user by this point, so a missing user fails construction
     * before this block runs.
     */
    init {
        // Opening the screen counts as showing the SIM number onboarding for this user and device.
        onboardingManager.setDisplayedOnboarding(
            OnboardingPresentation.MODEM_SIM_PHONE_NUMBER_SAVE_REQUEST,
            OnboardingDisplayParams.UserModemPairSpecific(user.phone(), user.currentDevice().getDeviceId())
        )
    }

    // Keeps only digits and the plus sign: "+7 (900) 1" becomes "+79001".
    private fun String.filterPhoneNumber() = filter { ch -> ch.isDigit() || ch == '+' }.trim()

    /**
     * Example: with "+7123" stored, typing "+7 12-3" filters to "+7123", which equals the stored
     * number, so Continue stays disabled; an empty entry also disables it. The stored number is
     * fetched again on each call rather than taken from initialPhone.
     */
    fun onPhoneChanged(phone: String) {
        simPhoneNumber = phone.filterPhoneNumber()
        continueEnabledData.value =
            simPhoneNumber.isNotBlank() && simPhoneNumber != simManager.getDeviceSimPhoneNumber(user)
    }

    /** Asks to confirm the number, formatted as the best match of the known phone formats. */
    fun onContinueClicked() {
        // Null and false both return, so a click after the number became blank or unchanged sends
        // nothing.
        if (continueEnabledData.value != true) return
        // Only the event text is formatted; simPhoneNumber keeps the filtered form that is saved
        // later.
        navigationEventData.setValue(NavigationEvent.ShowPhoneConfirm(phoneNumberFormatter.findBestMatch(simPhoneNumber)))
    }

    /**
     * Only raises the permission request; nothing is saved until one of the two permission
     * callbacks runs.
     */
    fun onUserAgreedToSavePhone() {
        navigationEventData.setValue(NavigationEvent.ShowContactsRequest)
    }

    /** Stores the number and writes it to the phone's contacts under the device's name. */
    fun onContactsPermissionGranted() {
        val device = user.currentDevice()
        // Example: a null device type and id "42" give " 42", which is trimmed to "42".
        val contactName = "${device.deviceType()?.marketingName ?: ""} ${device.getDeviceId()}".trim()
        try {
            // A contact that already has this phone is left as it is; one with the same name is
            // updated rather than duplicated.
            if (contactsManager.findContactByPhone(simPhoneNumber) == null) {
                val contactId = contactsManager.findContactByDisplayName(contactName)?.toLong()
                if (contactId == null) {
                    contactsManager.addNewContact(contactName, simPhoneNumber)
                } else {
                    contactsManager.updateContact(contactId, firstPhone = simPhoneNumber)
                }
            }
        } catch (ex: Exception) {
            // A failed contact write is only logged; the number is still stored.
            ErrorLogger.forest.errorWith(ex, "SimNumberSettingsViewModel: Error while saving contact")
        }
        // Saving comes after the contact attempt, so it runs whether or not that attempt threw.
        simManager.saveDeviceSimPhoneNumber(simPhoneNumber, user)
        // The screen does not close yet; Close is sent when onSavePhoneConfirmed follows.
        navigationEventData.setValue(NavigationEvent.ShowSavePhone(phoneNumberFormatter.findBestMatch(simPhoneNumber)))
    }

    /** Without the contacts permission only the number is stored. */
    fun onContactsPermissionDenied() {
        // The denial path skips ShowSavePhone and closes straight away.
        simManager.saveDeviceSimPhoneNumber(simPhoneNumber, user)
        navigationEventData.setValue(NavigationEvent.Close)
    }

    fun onSavePhoneConfirmed() {
        navigationEventData.setValue(NavigationEvent.Close)
    }
}
