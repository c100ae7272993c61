package app.connection.viewmodel;

import ej.d_2;
import lk.a_2;

/**
 * Assisted factory that lets callers supply only the device MAC; everything else comes from the
 * holder.
 */
public final class OnboardingComponentFactoryImpl implements ConnectionViewModelFactory.ConnectionViewModelAssistedFactory {
  private final OnboardingComponentFactoryHolder component;

  OnboardingComponentFactoryImpl(OnboardingComponentFactoryHolder component) {
    this.component = component;
  }

  public static a_2<ConnectionViewModelFactory.ConnectionViewModelAssistedFactory> provide(
      OnboardingComponentFactoryHolder component) {
    // The instance is wrapped by d_2.a, and callers receive that wrapper rather than this object
    // itself.
    return d_2.a(new OnboardingComponentFactoryImpl(component));
  }

  @Override
  public ConnectionViewModelFactory create(String deviceMac) {
    return component.createForUser(deviceMac);
  }
}
