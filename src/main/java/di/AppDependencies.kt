/*
 * Lists the app-wide services that a ComponentDependencies implementation hands to feature
 * components: user data, security, the REST and MQTT processors, modem settings, onboarding, the
 * Android context, the API service, analytics, feature toggles, balance, navigation and the MQTT
 * reader. Each one is a read-only property, so the implementer decides how instances are created
 * and shared.
 */
package di

import android.content.Context
import app.navigation2.Navigator
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.repositories.user.UserRepository
import com.alrorio.author.connect.core.rest.ApiService
import com.alrorio.author.connect.core.services.analytics.Analytics
import com.alrorio.author.connect.core.services.balance.BalanceService

interface AppDependencies : ComponentDependencies {

    val userRepository: UserRepository

    val appSecurityManager: AppSecurityManager

	val restProcessor:IRestProcessor

	val mqttProcessor:IMqttProcessor

    val modemSettingsStorage: ModemSettingsStorage

    val onboardingManager: OnboardingManager

    val context: Context

    val apiService: ApiService

    val analytics: Analytics

    val featureToggleManager: FeatureToggleManager

    val balanceService: BalanceService

    /**
     * Exposed under the name coreComponent, but its type is Navigator.
     */
    val coreComponent: Navigator

    val mqttReader: MqttReader
}
