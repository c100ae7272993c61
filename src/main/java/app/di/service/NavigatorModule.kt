/*
 * Provides one NavigationViewModel per injection request, exposed both as a RouterBinder and as a
 * Navigator.
 */
package app.di.service

import dagger.Module
import dagger.Provides
import app.navigation2.NavigationViewModel
import app.navigation2.Navigator
import app.navigation2.RouterBinder

@Module
class NavigatorModule {
    @Provides
    fun bindNavigator(navigatorImpl: NavigationViewModel): RouterBinder = navigatorImpl

    @Provides
    fun bindBackNavigator(navigatorImpl: NavigationViewModel): Navigator = navigatorImpl

    @Provides
    fun provideNavigatorImpl() = NavigationViewModel()
}
