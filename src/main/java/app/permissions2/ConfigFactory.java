/*
 * Supplies PermissionsViewModel instances for Dagger, each built with a BleManager taken from the
 * stored provider. get creates a new view model on every call.
 */
package app.permissions2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.bluetooth2.BleManager;

public final class ConfigFactory implements Factory<PermissionsViewModel> {
  private final Provider<BleManager> provider;

  public ConfigFactory(Provider<BleManager> provider) {
    this.provider = provider;
  }

  public static ConfigFactory create(Provider<BleManager> provider) {
    return new ConfigFactory(provider);
  }

  public static PermissionsViewModel newInstance(BleManager bluetooth) {
    return new PermissionsViewModel(bluetooth);
  }

  @Override
  public PermissionsViewModel get() {
    return newInstance(provider.get());
  }
}
