/*
 * Holds the SIM phone number being edited for the user's current device and sends navigation
 * events to the view. onPhoneChanged filters the input into simPhoneNumber and re-checks canSave.
 * The save paths write that number through SimManager and then post an event.
 * saveOrRequestPermissions either saves a system contact or asks for permission first. When the
 * ViewModel is created, the matching onboarding is marked as displayed for this user and device
 * pair.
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

class ModemSimNumberSettingsViewModel(
    private val userRepository: IUserRepository,
    private val simManager: SimManager,
    private val phoneNumberFormatter: PhoneNumberMatcher,
    private val contactsManager: SystemContactsManager,
    onboardingManager: OnboardingManager
) : ViewModel() {

    /**
     * Both getters run again on every access, and user throws IllegalArgumentException when the
     * repository has no user.
     */
    private val currentDevice get() = user.currentDevice()

    private val user get() = requireNotNull(userRepository.user)

    private val canSave = MutableLiveData(false)

    /**
     * This starts from the stored number, or an empty string when none is stored, so canSave stays
     * false until the user edits the field.
     */
    private var simPhoneNumber: String = simManager.getDeviceSimPhoneNumber(user) ?: ""

    private val navigationEvent: SingleNavigationEvent<NavigationEvent> = SingleNavigationEvent()

    init {
        onboardingManager.setDisplayedOnboarding(
            onboarding = OnboardingPresentation.MODEM_SIM_PHONE_NUMBER_SAVE_REQUEST,
            params = OnboardingDisplayParams.UserModemPairSpecific(user.phone(), user.currentDevice().getDeviceId())
        )
    }

    // Keeps only digits and the plus sign
    private fun String.filterPhoneNumber() = filter { ch -> ch.isDigit() || ch.toString() == "+" }.trim()

    private fun updateCanSave() {
        // Saving is allowed only when the number is not blank and differs from the stored one: if
        // "+123" is stored, typing "+123" gives false.
        val saveSimNumber = simPhoneNumber.isNotBlank()
        val newSimNumber = simPhoneNumber != simManager.getDeviceSimPhoneNumber(user)
        // postValue lets this run from any thread.
        canSave.postValue(saveSimNumber && newSimNumber)
    }

    fun getCanSave(): LiveData<Boolean> = canSave

    fun getCardImageRes() = when (ConnectMode.factory()) {
        ConnectMode.AUTHOR -> when (currentDevice?.deviceType()) {
            Device.Type.ATLAS -> R.drawable.sim_number_card_atlas
            Device.Type.COMPASS,
            Device.Type.COMPASS_2G,
            Device.Type.COMPASS_4G -> R.drawable.sim_number_card_atlas
            Device.Type.IGLAX -> R.drawable.sim_number_card_igla_x
            null -> R.drawable.sim_number_card_atlas
        }
        ConnectMode.AUTOWATCH -> R.drawable.sim_number_card_atlas
    }

    fun getSimPhoneNumber() = simPhoneNumber

    fun requestConfirmation() {
        // This only asks the view to confirm the best match; nothing is saved here.
        val bestPhoneMatch: String = phoneNumberFormatter.findBestMatch(simPhoneNumber)
        navigationEvent.postValue(NavigationEvent.RequestConfirmationForPhone(bestPhoneMatch))
    }

    fun saveContact() {
        val device = user.currentDevice()
        // The name has the form "<marketing name> <device id>"; when the device type is null, the
        // name starts with a space.
        val contactName = "${device.deviceType()?.marketingName ?: ""} ${device.getDeviceId()}"
        val contactPhone = simPhoneNumber.filterPhoneNumber()

        try {
            // A contact is written only when no contact has this phone yet. An existing contact
            // with the same name is updated; otherwise a new one is added.
            if (contactsManager.findContactByPhone(contactPhone) == null) {
                val contactId = contactsManager.findContactByDisplayName(contactName)?.toLong()

                when (contactId) {
                    null -> {
                        contactsManager.addNewContact(contactName, contactPhone)
                    }
                    else -> {
                        contactsManager.updateContact(contactId, contactName, contactPhone)
                    }
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.forest.errorWith(ex, "ModemSimNumberSettingsViewModel: Error while saving contact")
        }
        simManager.saveDeviceSimPhoneNumber(simPhoneNumber, user)
        navigationEvent.postValue(NavigationEvent.NotifyNewContactSave(contactName))
    }

    fun saveOrRequestPermissions() {
        if (contactsManager.isPermissionsGranted()) {
            saveContact()
        } else {
            navigationEvent.postValue(NavigationEvent.RequestPermissions)
        }
    }

    fun getNavigationEvent(): LiveData<NavigationEvent> = navigationEvent

    fun saveAndDismiss() {
        simManager.saveDeviceSimPhoneNumber(simPhoneNumber, user)
        navigationEvent.postValue(NavigationEvent.Dismiss)
    }

    fun dismiss() {
        navigationEvent.postValue(NavigationEvent.Dismiss)
    }

    fun onPhoneChanged(phone: String) {
        this.simPhoneNumber = phone.filterPhoneNumber()
        updateCanSave()
    }

    /**
     * These are the events the view receives through getNavigationEvent.
     */
    sealed class NavigationEvent {
        data class NotifyNewContactSave(val displayName: String) : NavigationEvent()
        object Dismiss : NavigationEvent()
        data class RequestConfirmationForPhone(val phone: String) : NavigationEvent()
        object RequestPermissions : NavigationEvent()
    }
}
