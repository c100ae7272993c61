/*
 * Holds a Bluetooth gateway, a session manager and its own parameter command factory for service
 * mode; no members use them yet.
 */
package app.device2

import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory

class DeviceParamController(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : ServiceModeUseCase {
    private val commandFactory = DeviceParamCommandFactory()
}
