package devicebinding;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import pairing2.PairingViewModelFactory;

/**
 * Dagger-style members injector of DeviceBindingFragment: sets its two injected fields.
 */
public final class RestFragmentInjector {
  private RestFragmentInjector() {
  }

  public static void injectFeatureManager(DeviceBindingFragment instance, FeatureToggleManager featureManager) {
    instance.setFeatureManager(featureManager);
  }

  public static void injectViewModelFactory(DeviceBindingFragment instance,
                                            PairingViewModelFactory.Factory viewModelProvider) {
    instance.setViewModelProvider(viewModelProvider);
  }
}
