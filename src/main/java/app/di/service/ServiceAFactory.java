/*
 * A static alias: create passes the module and provider unchanged to BindNavigatorFactory.create
 * and returns its Factory. The private constructor prevents instances.
 */
package app.di.service;

import app.navigation2.NavigationViewModel;
import app.navigation2.RouterBinder;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the navigation view model as the RouterBinder (NavigatorModule.bindNavigator).
 */
public final class ServiceAFactory {
  private ServiceAFactory() {
  }

  public static Factory<RouterBinder> create(NavigatorModule module, Provider<NavigationViewModel> navigatorImplProvider) {
    return BindNavigatorFactory.create(module, navigatorImplProvider);
  }
}
