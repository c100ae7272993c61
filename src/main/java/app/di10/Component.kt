/*
 * Declares what the main-screen component exposes: provision methods for shared services, two
 * members-injection methods, and a Builder that takes the imported AppDependencies. Because it
 * extends seven dependency interfaces, an instance can be passed wherever any one of them is
 * expected. Dagger serves each provision function by its return type, so several functions with
 * different names can resolve to the same binding.
 */
package app.di10

import android.content.Context
import android.content.SharedPreferences
import app.format.PhoneNumberMatcher
import app.navigation2.Navigator
import auth.Credentials
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository
import com.alrorio.author.connect.core.datalayer.mqtt.MqttGateway
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repositories.user.UserRepository
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.rest.ApiService
import com.alrorio.author.connect.core.services.analytics.Analytics
import com.alrorio.author.connect.core.services.balance.BalanceService
import com.alrorio.author.connect.views.TabActivity
import com.alrorio.author.connect.views.frags.tab.ContainerFragment
import dependencies.AppDependencies
import app.di7.AppComponentDependencies
import app.di.services.ServiceDependencies

/**
 * The main-screen component (TabActivity and its pages), built by DaggerComponent from the
 * application's AppDependencies. It is itself the value of every entry of the dependencies map it
 * injects into TabActivity.
 */
interface Component : ComponentDependencies, AppComponentDependencies, ServiceDependencies,
    di.AppDependencies, app.di2.AppDependencies, app.events.di.EventFiltersDependencies,
    app.di.events2.EventFiltersDependencies {

    interface Builder {
        /**
         * The parameter is dependencies.AppDependencies, a different type from the
         * di.AppDependencies and app.di2.AppDependencies this interface extends.
         */
        fun build(dependencies: AppDependencies): Component
    }

    fun onboardingManager(): OnboardingManager
    fun device(): Device
    fun systemContactsManager(): SystemContactsManager
    fun sharedPreferences(): SharedPreferences
    /**
     * Has the same return type as onboardingManager(), so one binding serves both. deviceAlt,
     * eventFiltersRepositoryAlt and featureToggles likewise share a binding with their
     * counterparts.
     */
    fun onboardingManagerAlt(): OnboardingManager
    fun mqttReader(): MqttReader
    fun eventFiltersRepository(): EventFiltersRepository
    /**
     * Exposes the Navigator binding; the function name has no effect on which binding it returns.
     */
    fun dataSource(): Navigator
    fun deviceAlt(): Device
    /**
     * UserRepository and the IUserRepository of userRepositoryInterface() are separate keys, so
     * each needs its own binding in the component.
     */
    fun userRepository(): UserRepository
    fun credentials(): Credentials
    fun appSecurityManager(): AppSecurityManager
    /**
     * Members injection: fills TabActivity's injected fields from this component's bindings. The
     * overload below does the same for ContainerFragment.
     */
    fun inject(activity: TabActivity)
    fun inject(fragment: ContainerFragment)
    fun restGateway(): RestGateway
    fun featureToggleManager(): FeatureToggleManager
    fun context(): Context
    fun eventFiltersRepositoryAlt(): EventFiltersRepository
    fun mqttGateway(): MqttGateway
    fun userRepositoryInterface(): IUserRepository
    fun simManager(): SimManager
    fun phoneNumberMatcher(): PhoneNumberMatcher
    fun mqttProcessor(): IMqttProcessor
    fun restProcessor(): IRestProcessor
    fun modemSettings(): ModemSettingsStorage
    fun apiService(): ApiService
    fun analytics(): Analytics
    fun configRepository(): ConfigRepository
    fun balanceService(): BalanceService
    fun featureToggles(): FeatureToggleManager
}
