/*
 * Declares injection into AuthorizationFragment and a factory that builds the component from
 * AppDependencies.
 */
package mapcar.component

import app.component.dependencies.AppDependencies
import app.signin.AuthorizationFragment

interface MapCarDataComponent {
    fun inject(fragment: AuthorizationFragment)

    interface MapCarDataComponentFactory {
        fun createComponent(dependencies: AppDependencies): MapCarDataComponent
    }
}
