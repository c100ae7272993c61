/*
 * Dependency interface that adds a Navigator to the shared component dependencies.
 */
package app.di

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface ScreenComponent : ComponentDependencies {
    val navigator: Navigator
}
