/*
 * The two getters match SettingsFactory's constructor arguments, Credentials then
 * SendCommandService; getStatusProvider is the one that returns the Credentials.
 */
package notificationdeps

import auth.Credentials
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.rest.SendCommandService

/**
 * What the notification settings screen takes from the app component: the device credentials and
 * the command service.
 */
interface NotificationDependencies : ComponentDependencies {

    fun getStatusProvider(): Credentials

    fun getSendCommandService(): SendCommandService
}
