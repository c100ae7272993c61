/*
 * Dagger-style factory for DeviceViewModel that holds one provider per constructor argument. Each
 * get() asks every provider once and passes the four values to newInstance, which calls the
 * constructor. The static create and newInstance let callers build the factory, or the view model
 * directly, without an existing instance.
 */
package app.ui.connect;

import app.device3.ImmoBlockService;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the immobiliser settings DeviceViewModel from a Device, a Navigator, the immobiliser
 * service and the feature toggles, each supplied by its own provider.
 */
public final class DeviceViewModelCreator implements Factory<DeviceViewModel> {
  private final Provider<Device> deviceProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Wildcard type, so a provider of any ImmoBlockService subtype is accepted.
   */
  private final Provider<? extends ImmoBlockService> useCaseProvider;

  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  public DeviceViewModelCreator(Provider<Device> deviceProvider,
      Provider<Navigator> navigatorProvider, Provider<? extends ImmoBlockService> useCaseProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.deviceProvider = deviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.useCaseProvider = useCaseProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  public static DeviceViewModelCreator create(Provider<Device> deviceProvider,
      Provider<Navigator> navigatorProvider, Provider<? extends ImmoBlockService> useCaseProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new DeviceViewModelCreator(deviceProvider, navigatorProvider, useCaseProvider,
        featureToggleManagerProvider);
  }

  /**
   * Also usable on its own when the caller already holds all four values.
   */
  public static DeviceViewModel newInstance(Device device, Navigator navigator,
      ImmoBlockService useCase, FeatureToggleManager featureToggleManager) {
    return new DeviceViewModel(device, navigator, useCase, featureToggleManager);
  }

  @Override
  public DeviceViewModel get() {
    // Providers are asked in argument order on every call, so an unscoped provider gives each view
    // model its own fresh object.
    return newInstance(deviceProvider.get(), navigatorProvider.get(), useCaseProvider.get(),
        featureToggleManagerProvider.get());
  }
}
