/*
 * Factory for Connection: get pulls a BluetoothGateway from its provider on every call and passes
 * it to createConnection, so each get returns a new Connection.
 */
package app.provider.bluetooth;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionProvider implements Factory<Connection> {
	private final Provider<BluetoothGateway> gatewayProvider;

	public ConnectionProvider(final Provider<BluetoothGateway> gatewayProvider) {
		this.gatewayProvider = gatewayProvider;
	}

	public static ConnectionProvider create(final Provider<BluetoothGateway> gatewayProvider) {
		return new ConnectionProvider(gatewayProvider);
	}

	/**
	 * Static, so code that already holds a gateway can build a Connection without the factory.
	 */
	public static Connection createConnection(final BluetoothGateway gateway) {
		return new Connection(gateway);
	}

	@Override
	public Connection get() {
		return createConnection(this.gatewayProvider.get());
	}
}
