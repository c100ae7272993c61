/*
 * Supplies Scanner objects for injection: get asks the BluetoothGateway provider on every call and
 * returns a new Scanner built by createScanner.
 */
package app.provider.bluetooth;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerProvider implements Factory<Scanner> {
	private final Provider<BluetoothGateway> gatewayProvider;

	public ScannerProvider(final Provider<BluetoothGateway> gatewayProvider) {
		this.gatewayProvider = gatewayProvider;
	}

	public static ScannerProvider create(final Provider<BluetoothGateway> gatewayProvider) {
		return new ScannerProvider(gatewayProvider);
	}

	/**
	 * Static, so a gateway already at hand can be turned into a Scanner without the factory.
	 */
	public static Scanner createScanner(final BluetoothGateway gateway) {
		return new Scanner(gateway);
	}

	@Override
	public Scanner get() {
		return createScanner(this.gatewayProvider.get());
	}
}
