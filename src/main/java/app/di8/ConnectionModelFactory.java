/*
 * Supplies MirrorsControlService to the dependency graph: get() draws a BluetoothGateway from
 * gatewayProvider and hands it, with the DiagnosticsModule, to the static provide(), which calls
 * module.createMirrorsFoldingUseCases. Nothing is cached in this class, so every get() reaches the
 * module again.
 */
package app.di8;

import app.vehicle.param.MirrorsControlService;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ConnectionModelFactory implements Factory<MirrorsControlService> {
	private final DiagnosticsModule module;

	private final Provider<BluetoothGateway> gatewayProvider;

	public ConnectionModelFactory(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		this.module = module;
		this.gatewayProvider = gatewayProvider;
	}

	public static ConnectionModelFactory create(DiagnosticsModule module, Provider<BluetoothGateway> gatewayProvider) {
		return new ConnectionModelFactory(module, gatewayProvider);
	}

	public static MirrorsControlService provide(DiagnosticsModule module, BluetoothGateway gateway) {
		// A null from the module becomes a NullPointerException here instead of an injected null.
		return Preconditions.checkNotNullFromProvides(module.createMirrorsFoldingUseCases(gateway));
	}

	@Override
	public MirrorsControlService get() {
		return provide(module, gatewayProvider.get());
	}
}
