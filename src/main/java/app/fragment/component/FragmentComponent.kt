/*
 * Declares a component that a factory builds from ConnectComponentDependencies and that injects
 * into ChangingCarDataFromMapFragment.
 */
package app.fragment.component

import app.carsettings.ChangingCarDataFromMapFragment
import app.connect.dependencies.ConnectComponentDependencies

interface FragmentComponent {

    interface ComponentFactory {

        fun create(deps: ConnectComponentDependencies): FragmentComponent

    }

    fun inject(target: ChangingCarDataFromMapFragment)

}
