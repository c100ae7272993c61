/*
 * Creates RestDeviceSettings by taking a RestGateway, a SendCommandService and Credentials from
 * three providers and passing them, in that order, to its constructor. The providers are stored
 * when the factory is built and read only when get() runs. Each get() therefore receives whatever
 * instances those providers hand out at that moment.
 */
package app.device;

import auth.Credentials;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.rest.SendCommandService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the REST device settings API (device parameters by name) from the gateway, the command
 * service and the device credentials; a new instance on every get().
 */
public final class RestDeviceSettingsFactory implements Factory<RestDeviceSettings> {
  private final Provider<RestGateway> restGatewayProvider;

  private final Provider<SendCommandService> commandServiceProvider;

  private final Provider<Credentials> deviceAuthInfoProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public RestDeviceSettingsFactory(Provider<RestGateway> restGatewayProvider,
      Provider<SendCommandService> commandServiceProvider,
      Provider<Credentials> deviceAuthInfoProvider) {
    this.restGatewayProvider = restGatewayProvider;
    this.commandServiceProvider = commandServiceProvider;
    this.deviceAuthInfoProvider = deviceAuthInfoProvider;
  }

  public static RestDeviceSettingsFactory create(Provider<RestGateway> restGatewayProvider,
      Provider<SendCommandService> commandServiceProvider,
      Provider<Credentials> deviceAuthInfoProvider) {
    return new RestDeviceSettingsFactory(restGatewayProvider, commandServiceProvider,
        deviceAuthInfoProvider);
  }

  /**
   * Builds directly from ready instances, so a caller that already holds all three objects can
   * skip the providers.
   */
  public static RestDeviceSettings newInstance(RestGateway restGateway,
      SendCommandService commandService, Credentials deviceAuthInfo) {
    return new RestDeviceSettings(restGateway, commandService, deviceAuthInfo);
  }

  @Override
  public RestDeviceSettings get() {
    return newInstance(restGatewayProvider.get(), commandServiceProvider.get(),
        deviceAuthInfoProvider.get());
  }
}
