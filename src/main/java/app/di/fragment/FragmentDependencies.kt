/*
 * Contract a host exposes so fragment components can obtain its AppEnvironment.
 */
package app.di.fragment

import com.alrorio.author.connect.core.AppEnvironment
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface FragmentDependencies : ComponentDependencies {

    val appEnvironment: AppEnvironment
}
