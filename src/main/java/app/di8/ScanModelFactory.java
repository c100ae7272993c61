package app.di8;

import app.vehicle.param.ParameterAccessService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import ej.c_2;
import ej.f_2;
import lk.a_2;

/**
 * Builds a new ParameterAccessService from the module on every get. Any reuse has to come from a
 * wrapper around this factory.
 */
public final class ScanModelFactory implements c_2<ParameterAccessService> {
	private final DiagnosticsModule module;

	private final a_2<BluetoothGateway> gatewayProvider;

	public ScanModelFactory(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static ScanModelFactory create(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		return new ScanModelFactory(module, gatewayProvider);
	}

	/**
	 * Static form for callers already holding a gateway. get resolves the provider first and then
	 * calls this.
	 */
	public static ParameterAccessService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return f_2.e(module.createOverspeedComfortSettingsUseCases(gateway));
	}

	@Override
	public ParameterAccessService get() {
		return provide(module, gatewayProvider.get());
	}
}
