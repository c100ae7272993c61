/*
 * Gives the shared ComponentHolder a way to build a LoginComponent for an Activity. The factory
 * takes the LoginDependencies entry from the activity's component dependencies map and passes it
 * to the generated DaggerLoginComponent factory. The cast throws if the map has no such entry.
 */
package app.login.di

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import com.alrorio.author.connect.features.login_group.root.di.component.dependencies.LoginDependencies

class LoginComponentHolder : ComponentHolder<LoginComponent, Activity>(LoginComponentFactory) {
    private object LoginComponentFactory : (Activity) -> LoginComponent {
        override fun invoke(activity: Activity): LoginComponent {
            val componentDependencies =
                findComponentDependenciesMap(activity)[LoginDependencies::class.java] as LoginDependencies
            return DaggerLoginComponent.factory()
                .create(componentDependencies)
        }
    }
}
