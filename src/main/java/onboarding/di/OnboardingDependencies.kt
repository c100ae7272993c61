/*
 * Lists the services the onboarding component takes from its host. OnboardingComponentHolder looks
 * up an implementation by this interface's class and passes it to the component factory.
 */
package onboarding.di

import app.format.PhoneNumberMatcher
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

interface OnboardingDependencies : ComponentDependencies {
    val onboardingManager: OnboardingManager
    val systemContactsManager: SystemContactsManager
    val userRepository: IUserRepository
    val simManager: SimManager
    val phoneNumberFormatter: PhoneNumberMatcher
}
