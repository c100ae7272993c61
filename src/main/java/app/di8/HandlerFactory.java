/*
 * Turns a BluetoothScanDevice into a ComfortViewModelFactory by passing it to
 * ViewModelBundle.build, which supplies every other constructor argument.
 */
package app.di8;

import bluetooth.BluetoothScanDevice;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class HandlerFactory implements ComfortViewModelFactory.Factory{

	private final ViewModelBundle bundle;

    HandlerFactory(ViewModelBundle bundle) {

        this.bundle = bundle;
    }

    public static Provider<ComfortViewModelFactory.Factory> provider(ViewModelBundle viewModelBundle) {
        // InstanceFactory returns this one HandlerFactory on every get().
        return InstanceFactory.create(new HandlerFactory(viewModelBundle));
    }

	@Override
	public ComfortViewModelFactory create(BluetoothScanDevice device) {
		return bundle.build(device);
	}
}
