/*
 * Holds one BluetoothComponent per ViewModel and builds it on first access from
 * BluetoothDependenciesHolder, so install must run before that.
 */
package app.bluetooth.di

import androidx.lifecycle.ViewModel

class BluetoothComponentViewModel : ViewModel() {
    val component: BluetoothComponent by lazy {
        DaggerBluetoothComponent
            .builder()
            .dependencies(
                BluetoothDependenciesHolder.dependencies,
            ).build()
    }

    fun component(): BluetoothComponent = component
}
