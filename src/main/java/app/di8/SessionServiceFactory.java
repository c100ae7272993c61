/*
 * Supplies ConnectionLostSource, which module.createConnectionCloseUseCase builds from a
 * BluetoothGateway. get() fetches the gateway first, then calls the static provide(), which does
 * the module call and the null check.
 */
package app.di8;

import bluetooth.ConnectionLostSource;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class SessionServiceFactory implements Factory<ConnectionLostSource> {
	private final DiagnosticsModule module;

	private final Provider<BluetoothGateway> gatewayProvider;

	public SessionServiceFactory(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static SessionServiceFactory create(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		return new SessionServiceFactory(module, gatewayProvider);
	}

	public static ConnectionLostSource provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return Preconditions.checkNotNullFromProvides(module.createConnectionCloseUseCase(gateway));
	}

	@Override
	public ConnectionLostSource get() {
		// If gatewayProvider.get() throws, the module is never called and the exception reaches
		// the caller unchanged.
		return provide(module, gatewayProvider.get());
	}
}
