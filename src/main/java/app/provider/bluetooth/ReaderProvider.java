/*
 * Supplies Reader objects for injection: get asks the BluetoothGateway provider on every call and
 * returns a new Reader built by createReader.
 */
package app.provider.bluetooth;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderProvider implements Factory<Reader> {
	private final Provider<BluetoothGateway> gatewayProvider;

	public ReaderProvider(final Provider<BluetoothGateway> gatewayProvider) {
		this.gatewayProvider = gatewayProvider;
	}

	public static ReaderProvider create(final Provider<BluetoothGateway> gatewayProvider) {
		return new ReaderProvider(gatewayProvider);
	}

	/**
	 * Static, so code that already holds a gateway can build a Reader without a provider.
	 */
	public static Reader createReader(final BluetoothGateway gateway) {
		return new Reader(gateway);
	}

	@Override
	public Reader get() {
		return createReader(this.gatewayProvider.get());
	}
}
