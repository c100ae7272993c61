package app.di8;

import app.vehicle.param.WindowsOpenService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import ej.c_2;
import ej.f_2;
import lk.a_2;

/**
 * Builds a new WindowsOpenService from the module on every get. Any reuse has to come from a
 * wrapper around this factory.
 */
public final class StatusModelFactory implements c_2<WindowsOpenService> {
	private final DiagnosticsModule module;

	private final a_2<BluetoothGateway> gatewayProvider;

	public StatusModelFactory(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static StatusModelFactory create(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		return new StatusModelFactory(module, gatewayProvider);
	}

	/**
	 * Static form for callers already holding a gateway. get resolves the provider first and then
	 * calls this.
	 */
	public static WindowsOpenService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return f_2.e(module.createVentilationUseCases(gateway));
	}

	@Override
	public WindowsOpenService get() {
		return provide(module, gatewayProvider.get());
	}
}
