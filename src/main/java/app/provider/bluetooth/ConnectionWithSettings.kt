/*
 * Implements SettingApi for the keyless authorization mode: each call looks up the device by MAC
 * to get its type, builds the mode command with DeviceParamCommandFactory, sends it through
 * BluetoothGateway and decodes the reply into a DeviceMode.
 */
package app.provider.bluetooth

import app.bluetooth.settings.SessionManager2
import app.device.api.SettingApi
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single
import authmode.DeviceMode

class ConnectionWithSettings(private val gateway: BluetoothGateway, private val sessionManager: SessionManager2) : SettingApi {

    private val commandFactory = DeviceParamCommandFactory()

    override fun setSetting(mac: String, type: DeviceMode): Single<DeviceMode> {
        val dd = sessionManager.findDevice(mac)
        // Passing the mode's raw data selects the write form; getSetting calls the same builder
        // without it to read.
        val gsp = commandFactory.buildKeylessAuthModeCommand(dd.type, type.toRawData())
        return gateway.sendSetParamCommand(gsp, mac).map(KeylessAuthModeWriteMapper)
    }

    override fun getSetting(mac: String): Single<DeviceMode> {
        val dd = sessionManager.findDevice(mac)
        val gsp = commandFactory.buildKeylessAuthModeCommand(dd.type)
        // The read reply goes to a separate mapper, though it decodes with the same
        // DeviceMode.fromResponse call.
        return gateway.sendGetParamCommand(gsp, mac).map(KeylessAuthModeReadMapper)
    }

}
