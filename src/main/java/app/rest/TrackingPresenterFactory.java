package app.rest;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.rest.SendCommandService;

import app.device.DeviceSettingsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import credentials.Credentials;

public final class TrackingPresenterFactory implements Factory<DeviceSettingsApi> {
  public static DeviceSettingsApi provideRestClient(TrackingModule instance,
      RestGateway rest, SendCommandService service, Credentials credentials) {
    // A null from createRestClient throws here instead of reaching whoever asked for a
    // DeviceSettingsApi.
    return Preconditions.checkNotNullFromProvides(instance.createRestClient(rest, service, credentials));
  }
}
