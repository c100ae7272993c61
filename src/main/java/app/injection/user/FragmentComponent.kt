/*
 * Declares injection into RegistrationFragment, plus a Factory that builds the component from
 * AuthDependencies.
 */
package app.injection.user

import app.registration.RegistrationFragment
import auth.dependencies.AuthDependencies

interface FragmentComponent {

    fun inject(fragment: RegistrationFragment)

    interface Factory {

        fun create(dependencies: AuthDependencies): FragmentComponent
    }
}
