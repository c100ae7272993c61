/*
 * Creates car list view models on demand from two providers. create wraps the providers, and get
 * resolves them on each call and passes the results to newInstance. newInstance can also be called
 * directly with ready values.
 */
package support;

import app.cars.CarsApi;
import app.navigation2.Navigator;
import dagger.internal.Factory;
import garage.carslists.CarsListViewModel;
import javax.inject.Provider;

/**
 * Dagger-style factory of the support screen's car list view model (garage.carslists.CarsListViewModel),
 * as app.di.user.UserComponent calls it: each get() reads both providers and builds a new view model.
 */
public final class SettingItemFactory implements Factory<CarsListViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CarsApi> carsApiProvider;

  public SettingItemFactory(Provider<Navigator> navigatorProvider, Provider<CarsApi> carsApiProvider) {
    this.navigatorProvider = navigatorProvider;
    this.carsApiProvider = carsApiProvider;
  }

  public static SettingItemFactory create(Provider<Navigator> navigatorProvider,
      Provider<CarsApi> carsApiProvider) {
    return new SettingItemFactory(navigatorProvider, carsApiProvider);
  }

  public static CarsListViewModel newInstance(Navigator navigator, CarsApi carsApi) {
    return new CarsListViewModel(navigator, carsApi);
  }

  @Override
  public CarsListViewModel get() {
    // The providers are read on every call, not at construction, so each view model gets whatever
    // the providers return at that moment.
    return newInstance(navigatorProvider.get(), carsApiProvider.get());
  }
}
