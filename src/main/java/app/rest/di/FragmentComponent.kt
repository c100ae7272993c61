/*
 * Declares a component that is built from a RestModule and injects DeviceBindingFragment.
 */
package app.rest.di

import app.rest.dependencies.RestModule
import devicebinding.DeviceBindingFragment

internal interface FragmentComponent {
    interface Factory {
        fun create(restModule: RestModule): FragmentComponent
    }

    fun inject(fragment: DeviceBindingFragment)
}
