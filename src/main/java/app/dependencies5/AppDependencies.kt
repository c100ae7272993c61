/*
 * Lists what the app exposes to feature components as a ComponentDependencies type: the device and
 * Android context, credentials, phone-number matching, SIM, MQTT, REST, base URL and command
 * services, system contacts, the user repository, and the modem, security, onboarding and
 * feature-toggle managers.
 */
package app.dependencies5

import android.content.Context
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
import app.format.PhoneNumberMatcher

/**
 * Dependencies shared across app features.
 */
interface AppDependencies : ComponentDependencies {
    /**
     * Each dependency is a plain function, so the implementing component decides whether repeated
     * calls return the same instance.
     */
    fun device(): Device
    fun context(): Context
    fun analytics(): Credentials
    fun simManager(): SimManager
    fun mqttProcessor(): IMqttProcessor
    fun deviceService(): PhoneNumberMatcher
    fun restGateway(): RestGateway
    fun baseUrlManager(): BaseUrlManager
    fun sendCommandService(): SendCommandService
    fun systemContactsManager(): SystemContactsManager

    fun userRepository(): IUserRepository
    fun modemInfoManager(): ModemInfoManager
    fun securityManager(): AppSecurityManager
    fun onboardingManager(): OnboardingManager
    fun featureToggleManager(): FeatureToggleManager
}
