/*
 * provideRepository makes a new NavigationViewModel on each call. The other two return their
 * argument unchanged, so both roles share one instance only when the same one is passed to each.
 */
package app.di10

import app.navigation2.NavigationViewModel
import app.navigation2.Navigator
import app.navigation2.RouterBinder

/**
 * Navigation for the main screen: one NavigationViewModel is both the Navigator the view models
 * send commands to and the RouterBinder the activity binds its fragment container to.
 */
object PlaceholderModule {

    fun provideRepository(): NavigationViewModel = NavigationViewModel()

    fun provideDataSource(dataSource: NavigationViewModel): Navigator = dataSource

    fun provideApiService(dataSource: NavigationViewModel): RouterBinder = dataSource
}
