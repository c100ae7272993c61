/*
 * Resets user settings by sending the same user-settings-reset event first to the CAN controller
 * and then, depending on the BLE controller's firmware version, to the BLE controller. Each step
 * is chained with flatMap, so an unsuccessful event result, an unparsable version or a gateway
 * error stops the chain and fails the returned Single.
 */
package app.device2

import alarm.protocol.BasicMessage
import alarm.protocol.DeviceAddress
import alarm.protocol.ParameterId
import alarm.protocol.Response2
import app.version.Version
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.EventCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.SettingsResetEventCommandResult
import io.reactivex.Single

internal class SettingsResetImpl(
    private val gateway: BluetoothGateway
) : SettingsReset {

    companion object {
        private val FIRMWARE_MIN_VERSION: Version = Version(1, 9, 1)
    }

    /**
     * The CAN reset must succeed before the firmware version is read, so a failed CAN reset leaves
     * the BLE controller untouched.
     */
    override fun resetSettings(mac: String): Single<Unit> =
        resetCanSettings(mac).flatMap { resetBleChecked(mac) }

    private fun readFirmwareVersion(deviceMac: String): Single<Version> =
        gateway
            .sendReadParameterCommand(deviceMac, DeviceAddress.BLE_CONTROLLER_NRF, ParameterId.FIRMWARE_VERSION)
            .map(FirmwareVersionParser)

    // The BLE controller is only reset explicitly when its firmware version passes the check against FIRMWARE_MIN_VERSION.
    private fun resetBleChecked(deviceMac: String): Single<Unit> =
        readFirmwareVersion(deviceMac)
            .flatMap { version ->
                if (version.isAtMostOrEqual(FIRMWARE_MIN_VERSION))
                    resetBle(deviceMac)
                else
                    Single.fromCallable {}
            }

    private fun resetBle(deviceMac: String): Single<Unit> =
        EventCommandFactory().buildUserSettingsResetEventCommand()
            .let { sendEventCommand ->
                gateway.sendSetEvent(
                    deviceMac,
                    DeviceAddress.BLE_CONTROLLER_NRF,
                    sendEventCommand.event,
                    sendEventCommand.data
                ).map(BleResetResultCheck)
            }

    /**
     * A fresh command is built here, separate from the one built for the BLE reset.
     */
    private fun resetCanSettings(deviceMac: String): Single<Unit> =
        EventCommandFactory().buildUserSettingsResetEventCommand()
            .let { sendEventCommand ->
                gateway.sendSetEvent(
                    deviceMac,
                    DeviceAddress.CAN_CONTROLLER_STM,
                    sendEventCommand.event,
                    sendEventCommand.data
                ).map(CanResetResultCheck)
            }

    private object FirmwareVersionParser : (Response2) -> Version {
        /**
         * The payload is decoded as UTF-8 text; if Version.parse returns null, !! throws and the
         * Single fails.
         */
        override fun invoke(it: Response2): Version = Version.parse(String(it.payload, Charsets.UTF_8))!!
    }

    private object BleResetResultCheck : (BasicMessage) -> Unit {
        override fun invoke(response: BasicMessage) {
            // The thrown exception turns into an error on the Single, so an unsuccessful result
            // fails resetSettings.
            if (!SettingsResetEventCommandResult(response).isSuccess) throw Exception()
        }
    }

    private object CanResetResultCheck : (BasicMessage) -> Unit {
        override fun invoke(response: BasicMessage) {
            if (!SettingsResetEventCommandResult(response).isSuccess) throw Exception()
        }
    }
}
