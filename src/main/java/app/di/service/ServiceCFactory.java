/*
 * A static alias: create forwards the module to ProvideNavigatorImplFactory.create and returns its
 * Factory unchanged.
 */
package app.di.service;

import app.navigation2.NavigationViewModel;
import dagger.internal.Factory;

/**
 * Provides the navigation view model of a NavigatorModule (its provideNavigatorImpl).
 */
public final class ServiceCFactory {
  private ServiceCFactory() {
  }

  public static Factory<NavigationViewModel> create(NavigatorModule module) {
    return ProvideNavigatorImplFactory.create(module);
  }
}
