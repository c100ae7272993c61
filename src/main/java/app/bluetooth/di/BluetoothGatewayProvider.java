/*
 * Supplies a BluetoothGateway by taking a BleManager from its provider and handing it to
 * BluetoothModule.provideBluetoothGateway, rejecting a null result.
 */
package app.bluetooth.di;

import app.bluetooth2.BleManager;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class BluetoothGatewayProvider implements Factory<BluetoothGateway> {
    private final BluetoothModule module;
    private final Provider<BleManager> deviceServiceProvider;

    public BluetoothGatewayProvider(BluetoothModule module, Provider<BleManager> deviceServiceProvider) {
        this.module = module;
        this.deviceServiceProvider = deviceServiceProvider;
    }

    @Override
    public BluetoothGateway get() {
        // The BleManager is fetched again on every call and no result is kept here, so each get()
        // runs the module method anew.
        return provideBluetoothGateway(this.module, this.deviceServiceProvider.get());
    }

    public static BluetoothGatewayProvider create(BluetoothModule module, Provider<BleManager> deviceServiceProvider) {
        return new BluetoothGatewayProvider(module, deviceServiceProvider);
    }

    public static BluetoothGateway provideBluetoothGateway(BluetoothModule instance, BleManager bleManager) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so null
        // never reaches dependents.
        return Preconditions.checkNotNullFromProvides(instance.provideBluetoothGateway(bleManager));
    }
}
