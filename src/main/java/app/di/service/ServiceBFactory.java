/*
 * A static alias: create passes the module and provider unchanged to
 * BindBackNavigatorFactory.create and returns its Factory, typed as Navigator. No instances can be
 * made.
 */
package app.di.service;

import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the navigation view model as the Navigator (NavigatorModule.bindBackNavigator).
 */
public final class ServiceBFactory {
  private ServiceBFactory() {
  }

  public static Factory<Navigator> create(NavigatorModule module, Provider<NavigationViewModel> navigatorImplProvider) {
    return BindBackNavigatorFactory.create(module, navigatorImplProvider);
  }
}
