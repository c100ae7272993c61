/*
 * Declares the REST processor and config repository that a component depending on this interface
 * can pull in.
 */
package dependencies2

import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.repository.ConfigRepository

interface AppDependencies : ComponentDependencies {
    val restProcessor: IRestProcessor
    val configRepository: ConfigRepository
}
