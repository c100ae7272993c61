/*
 * Declares the sign-in screen's injection entry point and the factory that builds it from
 * AppDependencies; DaggerAuthorizationComponent implements both.
 */
package app.authorization

import app.component.dependencies.AppDependencies
import app.signin.AuthorizationFragment

/**
 * Injects the sign-in screen; everything it needs comes from the login flow's AppDependencies.
 */
interface AuthorizationComponent {

    fun inject(fragment: AuthorizationFragment)

    interface Factory {
        fun create(dependencies: AppDependencies): AuthorizationComponent
    }
}
