package app.di8;

import app.vehicle.param.HandsfreeService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import ej.c_2;
import ej.f_2;
import lk.a_2;

/**
 * Builds a new HandsfreeService from the module on every get. Any reuse has to come from a wrapper
 * around this factory.
 */
public final class ProfileModelFactory implements c_2<HandsfreeService> {
	private final DiagnosticsModule module;

	private final a_2<BluetoothGateway> gatewayProvider;

	public ProfileModelFactory(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static ProfileModelFactory create(DiagnosticsModule module, a_2<BluetoothGateway> gatewayProvider) {
		return new ProfileModelFactory(module, gatewayProvider);
	}

	/**
	 * Static form for callers already holding a gateway. get resolves the provider first and then
	 * calls this.
	 */
	public static HandsfreeService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return f_2.e(module.createHandsFreeComfortSettingsUseCases(gateway));
	}

	@Override
	public HandsfreeService get() {
		return provide(module, gatewayProvider.get());
	}
}
