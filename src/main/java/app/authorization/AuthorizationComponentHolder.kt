/*
 * Gives ComponentHolder a builder function, so the sign-in fragment's component is made from the
 * AppDependencies found for that fragment.
 */
package app.authorization

import androidx.fragment.app.Fragment
import app.component.dependencies.AppDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

/**
 * Holds the sign-in screen's component; the AppDependencies come from the nearest holder above the
 * fragment (the login activity's component).
 */
class AuthorizationComponentHolder : ComponentHolder<AuthorizationComponent, Fragment>(AuthorizationComponentBuilder) {
    private object AuthorizationComponentBuilder : (Fragment) -> AuthorizationComponent {
        override fun invoke(fragment: Fragment): AuthorizationComponent {
            // Goes through the static factory, which rejects null dependencies before the
            // component is constructed.
            return DaggerAuthorizationComponent.factory()
                .create(findDependenciesByClass(fragment, AppDependencies::class.java))
        }
    }
}
