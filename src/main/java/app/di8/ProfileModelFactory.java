/*
 * Supplies HandsfreeService, built by module.createHandsFreeComfortSettingsUseCases from the
 * gateway that get() pulls from gatewayProvider. The static provide() lets a caller that already
 * holds a gateway skip the provider.
 */
package app.di8;

import app.vehicle.param.HandsfreeService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ProfileModelFactory implements Factory<HandsfreeService> {
	private final DiagnosticsModule module;

	private final Provider<BluetoothGateway> gatewayProvider;

	public ProfileModelFactory(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static ProfileModelFactory create(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		return new ProfileModelFactory(module, gatewayProvider);
	}

	public static HandsfreeService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		return Preconditions.checkNotNullFromProvides(module.createHandsFreeComfortSettingsUseCases(gateway));
	}

	@Override
	public HandsfreeService get() {
		// The gateway is fetched on every get(), so the scoping of gatewayProvider decides whether
		// calls share one gateway.
		return provide(module, gatewayProvider.get());
	}
}
