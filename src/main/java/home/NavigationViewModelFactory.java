/*
 * A Dagger-style factory: the providers are stored at construction and read only in get(), which
 * takes one value from each and passes them in a fixed order to newInstance. create is a static
 * alias of the constructor. newInstance builds a view model from ready values without touching any
 * provider.
 */
package home;

import app.di.device.DeviceParamSource;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the GSM tracking settings view model from the device, the navigator, the device
 * parameter source and the feature toggles; a new view model on every get().
 */
public final class NavigationViewModelFactory implements Factory<NavigationViewModel> {
  private final Provider<Device> deviceProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * The wildcard lets a provider of any DeviceParamSource subtype fit, and get() passes its value
   * on as a plain DeviceParamSource.
   */
  private final Provider<? extends DeviceParamSource> useCasesProvider;

  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  public NavigationViewModelFactory(Provider<Device> deviceProvider,
      Provider<Navigator> navigatorProvider, Provider<? extends DeviceParamSource> useCasesProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.deviceProvider = deviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.useCasesProvider = useCasesProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  public static NavigationViewModelFactory create(Provider<Device> deviceProvider,
      Provider<Navigator> navigatorProvider, Provider<? extends DeviceParamSource> useCasesProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new NavigationViewModelFactory(deviceProvider, navigatorProvider, useCasesProvider,
        featureToggleManagerProvider);
  }

  public static NavigationViewModel newInstance(Device device, Navigator navigator,
      DeviceParamSource useCases, FeatureToggleManager featureToggleManager) {
    return new NavigationViewModel(device, navigator, useCases, featureToggleManager);
  }

  @Override
  public NavigationViewModel get() {
    // Every call asks each provider again. Whether the device, navigator and the rest are shared
    // or fresh therefore depends on those providers' scopes, not on this factory.
    return newInstance(deviceProvider.get(), navigatorProvider.get(), useCasesProvider.get(),
        featureToggleManagerProvider.get());
  }
}
