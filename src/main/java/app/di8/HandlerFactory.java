package app.di8;

import bluetooth.BluetoothScanDevice;
import ej.d_2;
import lk.a_2;

public final class HandlerFactory implements ComfortViewModelFactory.Factory{

	private final ViewModelBundle bundle;

    HandlerFactory(ViewModelBundle bundle) {

        this.bundle = bundle;
    }

    public static a_2<ComfortViewModelFactory.Factory> provider(ViewModelBundle viewModelBundle) {
        // Each call wraps a new HandlerFactory. Every create on it delegates to the same bundle
        // with the given device.
        return d_2.a(new HandlerFactory(viewModelBundle));
    }

	@Override
	public ComfortViewModelFactory create(BluetoothScanDevice device) {
		return bundle.build(device);
	}
}
