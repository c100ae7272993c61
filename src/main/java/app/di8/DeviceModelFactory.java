/*
 * Supplies ComfortUseCases by passing a freshly fetched BluetoothGateway and the DiagnosticsModule
 * to provide(), which delegates to module.createComfortUseCases. create() and the constructor only
 * store both arguments; the module is not called until get().
 */
package app.di8;

import app.vehicle.param.ComfortUseCases;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class DeviceModelFactory implements Factory<ComfortUseCases> {
	private final DiagnosticsModule module;

	private final Provider<BluetoothGateway> gatewayProvider;

	public DeviceModelFactory(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static DeviceModelFactory create(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		return new DeviceModelFactory(module, gatewayProvider);
	}

	public static ComfortUseCases provide(DiagnosticsModule module, BluetoothGateway gateway) {
		// Fails with NullPointerException if the module returns null.
		return Preconditions.checkNotNullFromProvides(module.createComfortUseCases(gateway));
	}

	@Override
	public ComfortUseCases get() {
		return provide(module, gatewayProvider.get());
	}
}
