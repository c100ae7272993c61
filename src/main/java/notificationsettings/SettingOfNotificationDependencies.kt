/*
 * Declares what the notification settings feature needs from its host: a credentials provider and
 * a command-sending service.
 */
package notificationsettings

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.rest.SendCommandService

interface SettingOfNotificationDependencies : ComponentDependencies {

    fun getStatusProvider(): auth.Credentials

    fun getSendCommandService(): SendCommandService
}
