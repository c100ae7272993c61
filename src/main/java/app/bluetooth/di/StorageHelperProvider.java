/*
 * Supplies an RxBleClient built by BluetoothModule.provideClient from a Context taken from its
 * provider.
 */
package app.bluetooth.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;
/**
 * Factory for the RxBleClient that DeviceServiceProvider takes in as its storage.
 */
public final class StorageHelperProvider implements Factory<RxBleClient> {
    private final BluetoothModule module;
    private final Provider<Context> contextProvider;

    public StorageHelperProvider(BluetoothModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RxBleClient get() {
        // Each call resolves the Context and calls provideClient again; this factory stores
        // nothing, so reuse of one client is not handled here.
        return provideStorageHelper(this.module, this.contextProvider.get());
    }

    public static StorageHelperProvider create(BluetoothModule module, Provider<Context> contextProvider) {
        return new StorageHelperProvider(module, contextProvider);
    }

    public static RxBleClient provideStorageHelper(BluetoothModule instance, Context context) {
        // A null RxBleClient from provideClient throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideClient(context));
    }
}
