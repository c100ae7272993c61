/*
 * Declares what a command component needs from its parent: a Credentials object and the service
 * used to send commands.
 */
package component2

import auth.Credentials
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.rest.SendCommandService

interface CommandComponentDependencies : ComponentDependencies {
    fun getParentComponent(): Credentials
    fun getSendCommandService(): SendCommandService
}
