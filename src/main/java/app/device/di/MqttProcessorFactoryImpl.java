/*
 * Adapts MqttProcessorFactory2 to DeviceViewModelAssistedFactory. create(mac) forwards to
 * createForUser, so each call builds a new DeviceViewModelFactory. provide wraps a single adapter
 * in an InstanceFactory-backed Provider.
 */
package app.device.di;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class MqttProcessorFactoryImpl implements DeviceViewModelFactory.DeviceViewModelAssistedFactory {
  private final MqttProcessorFactory2 factory;

  MqttProcessorFactoryImpl(MqttProcessorFactory2 factory) {
    this.factory = factory;
  }

  public static Provider<DeviceViewModelFactory.DeviceViewModelAssistedFactory> provide(
      MqttProcessorFactory2 factory) {
    // Callers hold the InstanceFactory.a wrapper around this object, not the object itself.
    return InstanceFactory.create(new MqttProcessorFactoryImpl(factory));
  }

  @Override
  public DeviceViewModelFactory create(String mac) {
    return factory.createForUser(mac);
  }
}
