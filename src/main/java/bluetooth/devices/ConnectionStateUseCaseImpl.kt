/*
 * Stores a device's low-battery notification flag in one BLE characteristic through
 * BluetoothGateway. Writes encode the flag with NotificationSetting, and both operations decode
 * the response's first byte back to a Boolean.
 */
package bluetooth.devices

import alarm.protocol.NotificationSetting
import app.codec.BleUuid
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class ConnectionStateUseCaseImpl(private val gateway: BluetoothGateway) : ConfigRepository2 {

    override fun readLowBatteryNotification(deviceId: String): Single<Boolean> {
        return gateway
            .readCharacteristic(deviceId, BleUuid.KEYFOBS_LOW_BATTERY_NOTIFICATION.toUuid())
            .map(QuarizoBatteryReadMapper::invoke)
    }

    /**
     * The Boolean emitted comes from the bytes the gateway returns, not from enabled itself.
     */
    override fun writeLowBatteryNotification(deviceId: String, enabled: Boolean): Single<Boolean> {
        return gateway
            .writeCharacteristic(
                deviceId,
                BleUuid.KEYFOBS_LOW_BATTERY_NOTIFICATION.toUuid(),
                NotificationSetting(enabled).toRawData()
            )
            .map(QuarizoBatteryWriteMapper::invoke)
    }

    private object QuarizoBatteryReadMapper : (ByteArray) -> Boolean {
        override fun invoke(it: ByteArray): Boolean {
            // An empty array makes first() throw, so the Single fails with NoSuchElementException.
            return NotificationSetting(it.first()).isEnabled
        }
    }

    /**
     * Decodes the same way as QuarizoBatteryReadMapper.
     */
    private object QuarizoBatteryWriteMapper : (ByteArray) -> Boolean {
        override fun invoke(it: ByteArray): Boolean {
            return NotificationSetting(it.first()).isEnabled
        }
    }
}
