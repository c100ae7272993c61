/*
 * Dagger module that binds DeviceParamGateway to a BluetoothParamClient built from the Bluetooth
 * gateway and session manager; MqttSensorOptionsFactory binds the same type, so a single component
 * can install only one of the two.
 */
package app.di9

import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import dagger.Module
import dagger.Provides
import app.device.params.BluetoothParamClient
import app.device.params.DeviceParamGateway

@Module
class ScannerModule {

    @Provides
    fun createSensorOptions(gateway: BluetoothGateway, sessionManager: SessionManager2): DeviceParamGateway =
        BluetoothParamClient(gateway, sessionManager)
}
