/*
 * Declares what a dependent component can obtain from the app: a Credentials store and a
 * SendCommandService.
 */
package app.dependencies4

import auth.Credentials
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.rest.SendCommandService

interface AppDependencies : ComponentDependencies {
    fun getStorage(): Credentials
    fun getCommandService(): SendCommandService
}
