/*
 * Supplies DeviceSettingsApi for Dagger. get reads the three providers and passes their values,
 * together with the module, to provideRestClient, which calls TrackingModule.createRestClient.
 */
package app.rest;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.rest.SendCommandService;

import app.device.DeviceSettingsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import auth.Credentials;

public final class TrackingPresenterFactory implements Factory<DeviceSettingsApi> {
  private final TrackingModule module;

  private final javax.inject.Provider<RestGateway> restProvider;

  private final javax.inject.Provider<SendCommandService> serviceProvider;

  private final javax.inject.Provider<Credentials> credentialsProvider;

  public TrackingPresenterFactory(TrackingModule module, javax.inject.Provider<RestGateway> restProvider,
      javax.inject.Provider<SendCommandService> serviceProvider,
      javax.inject.Provider<Credentials> credentialsProvider) {
    this.module = module;
    this.restProvider = restProvider;
    this.serviceProvider = serviceProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public DeviceSettingsApi get() {
    return provideRestClient(module, restProvider.get(), serviceProvider.get(), credentialsProvider.get());
  }

  public static DeviceSettingsApi provideRestClient(TrackingModule instance,
      RestGateway rest, SendCommandService service, Credentials credentials) {
    // Static, so wiring code can call the module method without a factory instance.
    // checkNotNullFromProvides throws if the module returns null, so a null never reaches the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.createRestClient(rest, service, credentials));
  }
}
