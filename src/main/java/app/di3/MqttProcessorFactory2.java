/*
 * Creates the MQTT processor for a device and BaseUrlManager via CoreModule's companion, rejecting
 * a null result; the factory stores no providers to feed get().
 */
package app.di3;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;

public final class MqttProcessorFactory2 implements dagger.internal.Factory<IMqttProcessor> {
  // Callers use the static provide method directly.
  @Override
  public IMqttProcessor get() {
    throw new UnsupportedOperationException();
  }

  public static IMqttProcessor provideMqttProcessor(Device device, BaseUrlManager baseUrlManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createMqttProcessor(device, baseUrlManager));
  }
}
