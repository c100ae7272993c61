/*
 * Factory for ConnectionWithSettings, which needs both a BluetoothGateway and a SessionManager2.
 * get asks both providers on every call and builds a new object through
 * createConnectionWithSettings, which callers already holding both values can also use directly.
 */
package app.provider.bluetooth;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionWithSettingsProvider implements Factory<ConnectionWithSettings> {
	private final Provider<BluetoothGateway> gatewayProvider;
	private final Provider<SessionManager2> settingsProvider;

	public ConnectionWithSettingsProvider(final Provider<BluetoothGateway> gatewayProvider,
	                                      final Provider<SessionManager2> settingsProvider) {
		this.gatewayProvider = gatewayProvider;
		this.settingsProvider = settingsProvider;
	}

	public static ConnectionWithSettingsProvider create(final Provider<BluetoothGateway> gatewayProvider,
	                                                    final Provider<SessionManager2> settingsProvider) {
		return new ConnectionWithSettingsProvider(gatewayProvider, settingsProvider);
	}

	public static ConnectionWithSettings createConnectionWithSettings(final BluetoothGateway gateway,
	                                                                  final SessionManager2 settings) {
		return new ConnectionWithSettings(gateway, settings);
	}

	@Override
	public ConnectionWithSettings get() {
		// Java evaluates arguments left to right, so the gateway provider is always called before
		// the settings provider.
		return createConnectionWithSettings(this.gatewayProvider.get(), this.settingsProvider.get());
	}
}
