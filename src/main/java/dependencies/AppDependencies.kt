/*
 * Declares, as abstract read-only properties on a ComponentDependencies subtype, the shared
 * objects a provider must expose: REST and MQTT access, session and user data, Android context and
 * preferences, feature toggles, push messaging, security, contacts, SIM, device, modem, analytics
 * and configuration. The interface holds no state and no logic. An implementing class supplies
 * every value, and code that receives this type reads the values without knowing how they were
 * built.
 */
package dependencies

import android.content.Context
import android.content.SharedPreferences
import app.format.PhoneNumberMatcher
import auth.Credentials
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.rest.ApiService
import com.alrorio.author.connect.core.services.analytics.Analytics
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil

interface AppDependencies : ComponentDependencies {
    // Api service
    val apiService: ApiService
    val baseUrlManager: BaseUrlManager

    // Rest
    val restGateway: RestGateway

    val sessionManager: SessionManager

    /**
     * Several names carry a 2 suffix or, like hgDependency and appInfo, do not echo their types,
     * and implementers must override them under these exact names.
     */
    val userRepository2: IUserRepository
    val mqttProcessor: IMqttProcessor
    val restProcessor: IRestProcessor

    val hgDependency: Credentials

    val context2: Context
    val sharedPreferences2: SharedPreferences
    val featureToggleManager2: FeatureToggleManager
    val pushMessagingManager: PushMessagingManager
    val notificationUtil: NotificationUtil

    /**
     * Property order has no effect on behaviour, because Kotlin resolves each property by name and
     * Dagger matches a dependency's provision methods by their declared type.
     */
    val appSecurityManager: AppSecurityManager
    val systemContactsManager: SystemContactsManager
    val simManager: SimManager
    val device2: Device
    val appInfo: PhoneNumberMatcher
    val onboardingManager: OnboardingManager
    val modemSettingsStorage: ModemSettingsStorage
    val modemInfoManager: ModemInfoManager
    val analytics: Analytics
    val configRepository: ConfigRepository
}
