/*
 * Supplies WindowsOpenService through module.createVentilationUseCases, given a gateway drawn from
 * gatewayProvider on each get(). The class holds only the module and the provider; all building
 * happens in provide().
 */
package app.di8;

import app.vehicle.param.WindowsOpenService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class StatusModelFactory implements Factory<WindowsOpenService> {
	private final DiagnosticsModule module;

	private final Provider<BluetoothGateway> gatewayProvider;

	public StatusModelFactory(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static StatusModelFactory create(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		return new StatusModelFactory(module, gatewayProvider);
	}

	public static WindowsOpenService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		// Throws NullPointerException when the module returns null rather than injecting it.
		return Preconditions.checkNotNullFromProvides(module.createVentilationUseCases(gateway));
	}

	@Override
	public WindowsOpenService get() {
		return provide(module, gatewayProvider.get());
	}
}
