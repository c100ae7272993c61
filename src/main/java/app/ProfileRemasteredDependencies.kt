/*
 * Lists the objects a ProfileRemasteredComponent needs from outside.
 * ProfileRemasteredComponentHolder looks them up in an activity's component dependency map under
 * this interface's class and passes them to the component factory. That lookup uses the class as a
 * key, so this interface must stay the type that is registered.
 */
package app

import android.content.SharedPreferences
import clipboard.LocaleManager2
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil

/**
 * The holder's lookup needs an entry registered under exactly this class; registering only a
 * subtype or supertype makes the cast there fail.
 */
interface ProfileRemasteredDependencies : ComponentDependencies {
    val pushMessagingManager: PushMessagingManager
    val sharedPreferences: SharedPreferences
    val notificationUtil: NotificationUtil
    val supportManager2: SupportManager
    val userRepository: IUserRepository
    val localeManager: LocaleManager2
    val appSecurityManager: AppSecurityManager
    val restGateway: RestGateway
    val featureToggleManager: FeatureToggleManager
    val sessionManager: SessionManager
    val configRepository: ConfigRepository
}
