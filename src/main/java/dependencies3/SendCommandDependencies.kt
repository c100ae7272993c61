/*
 * Dependencies a host supplies to a component: a Credentials instance, returned by restApi, and a
 * SendCommandService.
 */
package dependencies3

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.rest.SendCommandService
import auth.Credentials

interface SendCommandDependencies : ComponentDependencies {
    fun restApi(): Credentials

    fun sendCommandService2(): SendCommandService
}
