/*
 * Dependency set that exposes a Navigator to component builders.
 */
package app.di4

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface AppDependencies : ComponentDependencies {
    val navigator3: Navigator
}
