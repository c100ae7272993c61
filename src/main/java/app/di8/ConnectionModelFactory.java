package app.di8;

import app.vehicle.param.MirrorsControlService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import ej.c_2;
import ej.f_2;
import lk.a_2;

/**
 * Builds a new MirrorsControlService from the module on every get. Any reuse has to come from a
 * wrapper around this factory.
 */
public final class ConnectionModelFactory implements c_2<MirrorsControlService> {
	private final DiagnosticsModule module;

	private final a_2<BluetoothGateway> gatewayProvider;

	public ConnectionModelFactory(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static ConnectionModelFactory create(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		return new ConnectionModelFactory(module, gatewayProvider);
	}

	/**
	 * Static form for callers already holding a gateway. get resolves the provider first and then
	 * calls this.
	 */
	public static MirrorsControlService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return f_2.e(module.createMirrorsFoldingUseCases(gateway));
	}

	@Override
	public MirrorsControlService get() {
		return provide(module, gatewayProvider.get());
	}
}
