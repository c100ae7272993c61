/*
 * Builds BleManager from three provided inputs via BluetoothModule.provideBluetoothRepository. The
 * BluetoothManager and RxBleClient it asks for are the same types that BluetoothManagerProvider
 * and StorageHelperProvider in this package produce, both from a Context.
 */
package app.bluetooth.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.bluetooth2.BleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;
/**
 * Factory for BleManager; it needs a context, a BluetoothManager and an RxBleClient, all taken from
 * providers.
 */
public final class DeviceServiceProvider implements Factory<BleManager> {
    private final BluetoothModule module;
    private final Provider<Context> contextProvider;
    private final Provider<BluetoothManager> bluetoothManagerProvider;
    /**
     * Despite its name, this field yields the RxBleClient that is passed on as the storage
     * argument.
     */
    private final Provider<RxBleClient> storageProvider;

    public DeviceServiceProvider(BluetoothModule module, Provider<Context> contextProvider, Provider<BluetoothManager> bluetoothManagerProvider, Provider<RxBleClient> storageProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.bluetoothManagerProvider = bluetoothManagerProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public BleManager get() {
        // Java evaluates arguments left to right, so Context, then BluetoothManager, then
        // RxBleClient are resolved before the module runs; an exception from an earlier provider
        // means the later ones are never asked.
        return provideDeviceService(this.module, this.contextProvider.get(), this.bluetoothManagerProvider.get(), this.storageProvider.get());
    }

    public static DeviceServiceProvider create(BluetoothModule module, Provider<Context> contextProvider, Provider<BluetoothManager> bluetoothManagerProvider, Provider<RxBleClient> storageProvider) {
        return new DeviceServiceProvider(module, contextProvider, bluetoothManagerProvider, storageProvider);
    }

    public static BleManager provideDeviceService(BluetoothModule instance, Context context, BluetoothManager bluetoothManager, RxBleClient storage) {
        // The module method used is provideBluetoothRepository, and its result must be non-null to
        // become the BleManager.
        return Preconditions.checkNotNullFromProvides(instance.provideBluetoothRepository(context, bluetoothManager, storage));
    }
}
