/*
 * Supplies ParameterAccessService from module.createOverspeedComfortSettingsUseCases, feeding it
 * the gateway that get() obtains from gatewayProvider. Each get() repeats both the gateway lookup
 * and the module call.
 */
package app.di8;

import app.vehicle.param.ParameterAccessService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ScanModelFactory implements Factory<ParameterAccessService> {
	private final DiagnosticsModule module;

	private final Provider<BluetoothGateway> gatewayProvider;

	public ScanModelFactory(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static ScanModelFactory create(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		return new ScanModelFactory(module, gatewayProvider);
	}

	public static ParameterAccessService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		// A null return is rejected with NullPointerException, so callers of provide() never
		// receive null.
		return Preconditions.checkNotNullFromProvides(module.createOverspeedComfortSettingsUseCases(gateway));
	}

	@Override
	public ParameterAccessService get() {
		return provide(module, gatewayProvider.get());
	}
}
