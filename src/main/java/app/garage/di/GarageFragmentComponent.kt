/*
 * Declares the Dagger component for the approving-driver screen. Its Factory.create takes
 * NavigationDependencies, and inject fills an ApprovingDriverFragment. GarageComponentHolder
 * builds it through DaggerGarageFragmentComponent.
 */
package app.garage.di

import app.sybera.ui.ApprovingDriverFragment
import dagger.Component
import navigation2.NavigationDependencies

/**
 * Component of the garage's approving-driver screen; its only external input is
 * NavigationDependencies (the garage's component).
 */
@Component(
    dependencies = [
        NavigationDependencies::class
    ]
)
interface GarageFragmentComponent {

    @Component.Factory
    interface Factory {

        fun create(
            dependencies: NavigationDependencies
        ): GarageFragmentComponent
    }

    fun inject(fragment: ApprovingDriverFragment)
}
