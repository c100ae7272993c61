package app.device.di;

import ej.d_2;
import lk.a_2;

/**
 * Assisted factory that takes only a MAC and forwards it to MqttProcessorFactory2.
 */
public final class MqttProcessorFactoryImpl implements DeviceViewModelFactory.DeviceViewModelAssistedFactory {
  private final MqttProcessorFactory2 factory;

  MqttProcessorFactoryImpl(MqttProcessorFactory2 factory) {
    this.factory = factory;
  }

  public static a_2<DeviceViewModelFactory.DeviceViewModelAssistedFactory> provide(
      MqttProcessorFactory2 factory) {
    // Callers hold the d_2.a wrapper around this object, not the object itself.
    return d_2.a(new MqttProcessorFactoryImpl(factory));
  }

  @Override
  public DeviceViewModelFactory create(String mac) {
    return factory.createForUser(mac);
  }
}
