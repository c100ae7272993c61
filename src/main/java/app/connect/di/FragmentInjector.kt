/*
 * Injects CarSettingsFragment members; its Builder creates an injector from
 * ChangingDriverDataDependencies.
 */
package app.connect.di

import app.carsettings2.CarSettingsFragment
import app.driver.di.ChangingDriverDataDependencies

interface FragmentInjector {

    fun inject(target: CarSettingsFragment)

    interface Builder {
        fun create(dependencies: ChangingDriverDataDependencies): FragmentInjector
    }

}
