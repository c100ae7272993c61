/*
 * Creates use-case implementations that wrap a given BluetoothGateway. The factory keeps no state,
 * and each call constructs a new instance from the arguments passed to it.
 */
package app.di.manager

import app.device2.QuarizoThresholdGateway
import app.device2.QuarizoThresholdImpl
import app.device2.SettingsReset
import app.device2.SettingsResetImpl
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import quarizo.QuarizoSourceSelector

class UseCaseFactory {
    fun createGatewayUseCase(
        bluetoothGateway: BluetoothGateway,
    ): SettingsReset{
        return SettingsResetImpl(bluetoothGateway)
    }

    fun createNotifierUseCase(
        bluetoothGateway: BluetoothGateway,
        notifierFactory: QuarizoSourceSelector,
    ): QuarizoThresholdGateway{
        return QuarizoThresholdImpl(bluetoothGateway, notifierFactory)
    }
}
