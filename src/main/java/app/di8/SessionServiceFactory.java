package app.di8;

import bluetooth.ConnectionLostSource;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import ej.c_2;
import ej.f_2;
import lk.a_2;

/**
 * Builds a new ConnectionLostSource from the module on every get. Any reuse has to come from a
 * wrapper around this factory.
 */
public final class SessionServiceFactory implements c_2<ConnectionLostSource> {
	private final DiagnosticsModule module;

	private final a_2<BluetoothGateway> gatewayProvider;

	public SessionServiceFactory(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static SessionServiceFactory create(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		return new SessionServiceFactory(module, gatewayProvider);
	}

	/**
	 * Static form for callers already holding a gateway. get resolves the provider first and then
	 * calls this.
	 */
	public static ConnectionLostSource provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return f_2.e(module.createConnectionCloseUseCase(gateway));
	}

	@Override
	public ConnectionLostSource get() {
		return provide(module, gatewayProvider.get());
	}
}
