/*
 * Adapts an OnboardingComponentFactoryHolder to the ConnectionViewModelAssistedFactory interface.
 * create(deviceMac) forwards to the holder's createForUser, so each call yields a new
 * ConnectionViewModelFactory. provide wraps one adapter in an InstanceFactory, a Provider that
 * returns that same adapter every time.
 */
package app.connection.viewmodel;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class OnboardingComponentFactoryImpl implements ConnectionViewModelFactory.ConnectionViewModelAssistedFactory {
  private final OnboardingComponentFactoryHolder component;

  /**
   * Package-private, so code outside this package gets an adapter only through provide.
   */
  OnboardingComponentFactoryImpl(OnboardingComponentFactoryHolder component) {
    this.component = component;
  }

  public static Provider<ConnectionViewModelFactory.ConnectionViewModelAssistedFactory> provide(
      OnboardingComponentFactoryHolder component) {
    // The instance is wrapped by InstanceFactory.a, and callers receive that wrapper rather than this object
    // itself.
    return InstanceFactory.create(new OnboardingComponentFactoryImpl(component));
  }

  @Override
  public ConnectionViewModelFactory create(String deviceMac) {
    return component.createForUser(deviceMac);
  }
}
