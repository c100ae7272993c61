/*
 * Builds a ModeGatewayAlt from a service-mode use case and a device state repository. get()
 * resolves both providers and constructs a new instance on each call, while provide() does the
 * same from values the caller already has.
 */
package device.pairing;

import app.bluetooth.factory.DeviceStateRepository;
import app.device2.ServiceModeUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MqttChannelFactory implements Factory<ModeGatewayAlt> {
  private final Provider<ServiceModeUseCase> serviceModeUseCaseProvider;

  private final Provider<DeviceStateRepository> deviceStateRepositoryProvider;

  public MqttChannelFactory(Provider<ServiceModeUseCase> serviceModeUseCaseProvider,
      Provider<DeviceStateRepository> deviceStateRepositoryProvider) {
    this.serviceModeUseCaseProvider = serviceModeUseCaseProvider;
    this.deviceStateRepositoryProvider = deviceStateRepositoryProvider;
  }

  public static MqttChannelFactory create(
      Provider<ServiceModeUseCase> serviceModeUseCaseProvider,
      Provider<DeviceStateRepository> deviceStateRepositoryProvider) {
    return new MqttChannelFactory(serviceModeUseCaseProvider, deviceStateRepositoryProvider);
  }

  /**
   * Static, so callers holding resolved values can skip the providers; both arguments are passed
   * on unchecked.
   */
  public static ModeGatewayAlt provide(ServiceModeUseCase serviceModeUseCase,
      DeviceStateRepository deviceStateRepository) {
    return new ModeGatewayAlt(serviceModeUseCase, deviceStateRepository);
  }

  @Override
  public ModeGatewayAlt get() {
    // The use case is resolved before the device state repository, and both are read again on
    // every call, so no gateway instance is reused.
    return provide(serviceModeUseCaseProvider.get(), deviceStateRepositoryProvider.get());
  }
}
