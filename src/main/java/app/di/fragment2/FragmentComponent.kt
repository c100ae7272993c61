/*
 * Declares the injector for SecuritySettingsFragment and a builder that creates it from
 * FragmentDependencies.
 */
package app.di.fragment2

import app.injection.SecuritySettingsFragment

interface FragmentComponent {

    fun inject(fragment: SecuritySettingsFragment)

    interface Builder {
        fun build(dependencies: FragmentDependencies): FragmentComponent
    }
}
