package app.bluetooth.di

import kotlin.properties.Delegates

/**
 * Stores the BluetoothDependencies for later component builds; reading dependencies before install
 * throws IllegalStateException.
 */
object BluetoothDependenciesHolder {

    internal var dependencies: BluetoothDependencies by Delegates.notNull()

    @JvmStatic
    fun install(dependencies: BluetoothDependencies) {
        this.dependencies = dependencies
    }
}
