package app.di8;

import app.vehicle.param.ComfortUseCases;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import ej.c_2;
import ej.f_2;
import lk.a_2;

/**
 * Builds new ComfortUseCases from the module on every get. Any reuse has to come from a wrapper
 * around this factory.
 */
public final class DeviceModelFactory implements c_2<ComfortUseCases> {
	private final DiagnosticsModule module;

	private final a_2<BluetoothGateway> gatewayProvider;

	public DeviceModelFactory(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static DeviceModelFactory create(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		return new DeviceModelFactory(module, gatewayProvider);
	}

	/**
	 * Static form for callers already holding a gateway. get resolves the provider first and then
	 * calls this.
	 */
	public static ComfortUseCases provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return f_2.e(module.createComfortUseCases(gateway));
	}

	@Override
	public ComfortUseCases get() {
		return provide(module, gatewayProvider.get());
	}
}
