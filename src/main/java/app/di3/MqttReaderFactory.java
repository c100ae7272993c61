/*
 * Supplies an MqttReader built from a context, the REST gateway, a BaseUrlManager and the current
 * device. The four providers are stored at construction; get() resolves them and hands the values
 * to BalanceModule's companion through the static provide method, which rejects a null result.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;

public final class MqttReaderFactory implements dagger.internal.Factory<MqttReader> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<RestGateway> restGatewayProvider;

  private final javax.inject.Provider<BaseUrlManager> baseUrlManagerProvider;

  private final javax.inject.Provider<Device> deviceProvider;

  /**
   * Parameter order here, in create() and in provideMqttReader is context, gateway, manager,
   * device; each type differs, so a mixed-up argument does not compile.
   */
  public MqttReaderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RestGateway> restGatewayProvider,
      javax.inject.Provider<BaseUrlManager> baseUrlManagerProvider, javax.inject.Provider<Device> deviceProvider) {
    this.contextProvider = contextProvider;
    this.restGatewayProvider = restGatewayProvider;
    this.baseUrlManagerProvider = baseUrlManagerProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public MqttReader get() {
    // Providers are resolved in parameter order on every get(); the reader is built against
    // whatever device the device provider returns at that moment.
    return provideMqttReader(contextProvider.get(), restGatewayProvider.get(), baseUrlManagerProvider.get(), deviceProvider.get());
  }

  public static MqttReaderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RestGateway> restGatewayProvider,
      javax.inject.Provider<BaseUrlManager> baseUrlManagerProvider, javax.inject.Provider<Device> deviceProvider) {
    return new MqttReaderFactory(contextProvider, restGatewayProvider, baseUrlManagerProvider, deviceProvider);
  }

  public static MqttReader provideMqttReader(Context context, RestGateway restGateway,
      BaseUrlManager baseUrlManager, Device device) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BalanceModule.Companion.createMqttReader(context, restGateway, baseUrlManager, device));
  }
}
