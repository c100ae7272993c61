/*
 * Supplies the Android BluetoothManager by passing a Context from its provider to
 * BluetoothModule.provideBluetoothManager and rejecting a null result.
 */
package app.bluetooth.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class BluetoothManagerProvider implements Factory<BluetoothManager> {
    private final BluetoothModule module;
    private final Provider<Context> contextProvider;

    public BluetoothManagerProvider(BluetoothModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BluetoothManager get() {
        // No instance is cached, so each call fetches the Context again and asks the module for a
        // manager.
        return provideBluetoothManager(this.module, this.contextProvider.get());
    }

    public static BluetoothManagerProvider create(BluetoothModule module, Provider<Context> contextProvider) {
        return new BluetoothManagerProvider(module, contextProvider);
    }

    /**
     * Static so that a caller holding a module and a Context can get the null-checked value
     * without building this factory.
     */
    public static BluetoothManager provideBluetoothManager(BluetoothModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideBluetoothManager(context));
    }
}
