/*
 * An injector contract that ComponentFactory builds from DeviceComponentDependencies, and its one
 * member injects ChangingCarDataFragment.
 */
package app.di5

import jalsaren.ui.ChangingCarDataFragment
import component.DeviceComponentDependencies

interface ComponentInjector
{
    fun inject(fragment: ChangingCarDataFragment)

    interface ComponentFactory
    {
        fun create(dependencies: DeviceComponentDependencies): ComponentInjector
    }
}
