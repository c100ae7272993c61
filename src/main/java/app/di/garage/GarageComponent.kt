/*
 * Declares the garage screen's component, which injects GarageActivity. By extending many
 * dependency interfaces, it also acts as the dependency source for navigation, driver data, core,
 * device, rest and app consumers. Its Factory builds it from GarageDependencies.
 */
package app.di.garage

import app.component.provider.ComponentProvider
import app.dallavex.CoreDependencies
import app.di.ScreenComponent
import app.driver.di.ChangingDriverDataDependencies
import navigation2.NavigationDependencies
import com.alrorio.author.connect.features.garage.root.di.component.dependecies.GarageDependencies
import com.alrorio.author.connect.features.garage.root.presentation.GarageActivity
import component.DeviceComponentDependencies

interface GarageComponent : NavigationDependencies,
    ScreenComponent,
    ChangingDriverDataDependencies,
    CoreDependencies,
    DeviceComponentDependencies,
    ComponentProvider,
    app.rest.dependencies.RestModule,
    app.di4.AppDependencies {

    fun inject(activity: GarageActivity)

    interface Factory {

        fun create(dependencies: GarageDependencies): GarageComponent
    }
}
