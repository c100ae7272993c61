/*
 * Provides a DeviceSettingsApi backed by RestDeviceSettings, built from a REST gateway, a command
 * service and credentials.
 */
package app.rest;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.rest.SendCommandService;

import app.device.DeviceSettingsApi;
import app.device.RestDeviceSettings;

import auth.Credentials;

public class TrackingModule {
    DeviceSettingsApi createRestClient(RestGateway rest, SendCommandService service, Credentials credentials) {
        return new RestDeviceSettings(rest, service, credentials);
    }
}
