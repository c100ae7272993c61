/*
 * Takes the same two inputs as MqttChannelFactory but builds a ModeGatewayImpl. get() resolves
 * both providers and constructs a new instance each call, and provide() does the same from
 * resolved values.
 */
package device.pairing;

import app.bluetooth.factory.DeviceStateRepository;
import app.device2.ServiceModeUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MqttSessionFactory implements Factory<ModeGatewayImpl> {
  private final Provider<ServiceModeUseCase> serviceModeUseCaseProvider;

  private final Provider<DeviceStateRepository> deviceStateRepositoryProvider;

  public MqttSessionFactory(Provider<ServiceModeUseCase> serviceModeUseCaseProvider,
      Provider<DeviceStateRepository> deviceStateRepositoryProvider) {
    this.serviceModeUseCaseProvider = serviceModeUseCaseProvider;
    this.deviceStateRepositoryProvider = deviceStateRepositoryProvider;
  }

  public static MqttSessionFactory create(
      Provider<ServiceModeUseCase> serviceModeUseCaseProvider,
      Provider<DeviceStateRepository> deviceStateRepositoryProvider) {
    return new MqttSessionFactory(serviceModeUseCaseProvider, deviceStateRepositoryProvider);
  }

  /**
   * Static, so callers with resolved values need no factory instance; both arguments are passed on
   * unchecked.
   */
  public static ModeGatewayImpl provide(ServiceModeUseCase serviceModeUseCase,
      DeviceStateRepository deviceStateRepository) {
    return new ModeGatewayImpl(serviceModeUseCase, deviceStateRepository);
  }

  @Override
  public ModeGatewayImpl get() {
    // Resolves the use case first, then the device state repository, and returns a fresh gateway
    // on every call.
    return provide(serviceModeUseCaseProvider.get(), deviceStateRepositoryProvider.get());
  }
}
