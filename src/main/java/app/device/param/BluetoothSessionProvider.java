package app.device.param;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * BluetoothSessionProvider - Bluetooth Session Factory
 *
 * Factory implementation for creating Bluetooth API session instances with dependency injection
 * of the Bluetooth gateway and session manager.
 *
 * @see BluetoothSession
 * @see BluetoothGateway
 * @see SessionManager2
 */
public final class BluetoothSessionProvider implements Factory<BluetoothSession> {
	/**
	 * Provides the Bluetooth gateway
	 */
	private final Provider<BluetoothGateway> gatewayProvider;
	/**
	 * Provides the session manager
	 */
	private final Provider<SessionManager2> settingsProvider;

	/**
	 * Creates a new BluetoothSessionProvider with the specified dependencies.
	 *
	 * @param gatewayProvider  the provider supplying Bluetooth gateway instances
	 * @param settingsProvider the provider supplying session manager instances
	 */
	public BluetoothSessionProvider(final Provider<BluetoothGateway> gatewayProvider,
	                                final Provider<SessionManager2> settingsProvider) {
		// Providers are stored unresolved; nothing is requested until get() runs.
		this.gatewayProvider = gatewayProvider;
		this.settingsProvider = settingsProvider;
	}

	/**
	 * Creates a new BluetoothSessionProvider instance.
	 *
	 * @param gatewayProvider  the provider supplying Bluetooth gateway instances
	 * @param settingsProvider the provider supplying session manager instances
	 * @return a new BluetoothSessionProvider instance
	 */
	public static BluetoothSessionProvider create(final Provider<BluetoothGateway> gatewayProvider,
	                                             final Provider<SessionManager2> settingsProvider) {
		return new BluetoothSessionProvider(gatewayProvider, settingsProvider);
	}

	/**
	 * Instantiates a new Bluetooth API session with the provided dependencies.
	 *
	 * @param gateway  the Bluetooth gateway
	 * @param settings the session manager
	 * @return a new BluetoothSession instance
	 */
	public static BluetoothSession createSession(final BluetoothGateway gateway,
	                                            final SessionManager2 settings) {
		// Static so callers that already hold both dependencies can skip the providers.
		return new BluetoothSession(gateway, settings);
	}

	/**
	 * Gets a Bluetooth API session instance with injected dependencies.
	 *
	 * @return a new BluetoothSession instance with dependencies injected
	 */
	@Override
	public BluetoothSession get() {
		// Gateway is fetched before the session manager; both are requested anew on every call and
		// a new session is returned each time.
		return createSession(this.gatewayProvider.get(), this.settingsProvider.get());
	}
}
