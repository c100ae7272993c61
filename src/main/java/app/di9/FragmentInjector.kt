/*
 * Declares injection into AccelerometerSettingsFragment and a factory that builds the injector
 * from FragmentDependencies.
 */
package app.di9

import app.accelerometer2.AccelerometerSettingsFragment

interface FragmentInjector {
    fun inject(fragment: AccelerometerSettingsFragment)

    interface FragmentComponentFactory {
        fun create(deps: FragmentDependencies): FragmentInjector
    }
}
