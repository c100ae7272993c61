/*
 * ViewModelProvider factory that builds the SettingItem view model from five onboarding services,
 * passed in constructor order.
 */
package onboarding.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.format.PhoneNumberMatcher
import app.simsettings.ui.SettingItem
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

class OnboardingViewModelFactory(
    private val userRepository: IUserRepository,
    private val simManager: SimManager,
    private val phoneNumberFormatter: PhoneNumberMatcher,
    private val contactsManager: SystemContactsManager,
    private val onboardingManager: OnboardingManager,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails require with IllegalArgumentException, which is what
        // keeps the unchecked cast sound.
        require(modelClass == SettingItem::class.java)
        @Suppress("UNCHECKED_CAST")
        return SettingItem(
            userRepository,
            simManager,
            phoneNumberFormatter,
            contactsManager,
            onboardingManager,
        ) as T
    }

    /**
     * It takes no arguments, unlike DeviceAuthViewModelFactory.AssistedFactory, so its implementer
     * must supply all five services.
     */
    interface ViewModelFactoryProvider {
        fun create(): OnboardingViewModelFactory
    }
}
