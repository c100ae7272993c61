/*
 * Declares the objects the settings component takes from outside rather than creating itself.
 * Whatever implements this interface supplies each one, and the component reaches them only
 * through these members.
 */
package app.di

import android.content.Context
import app.format.PhoneNumberMatcher
import auth.Credentials
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.SendCommandService

/**
 * What the settings screen (app.settings.di.SettingComponent2) draws from the application
 * component.
 */
interface AppDependencies : ComponentDependencies {
    val onboardingManager: OnboardingManager
    val systemContactsManager: SystemContactsManager
    val featureToggleManager: FeatureToggleManager
    val simManager: SimManager
    /**
     * Consumers receive this by its type, PhoneNumberMatcher; the property name plays no part in
     * how it is matched.
     */
    val deviceService: PhoneNumberMatcher
    val baseUrlManager: BaseUrlManager
    val mqttProcessor: IMqttProcessor
    val modemInfoManager: ModemInfoManager
    val context: Context
    val device: Device
    /**
     * Also matched by type: this is the Credentials value the settings screens receive.
     */
    val hgDependency: Credentials
    val securityManager: AppSecurityManager
    val restGateway: RestGateway
    /**
     * The only member declared as a function, so implementers override getSendCommandService()
     * rather than a property.
     */
    fun getSendCommandService(): SendCommandService
    val userRepository: IUserRepository
}
