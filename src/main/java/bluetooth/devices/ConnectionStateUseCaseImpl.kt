package bluetooth.devices

import alarm.protocol.NotificationSetting
import app.codec.BleUuid
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import collections.h_2

/**
 * Both calls use the KEYFOBS_LOW_BATTERY_NOTIFICATION characteristic of the device named by
 * deviceId.
 */
class ConnectionStateUseCaseImpl(private val gateway: BluetoothGateway) : ConfigRepository2 {

    override fun readLowBatteryNotification(deviceId: String): Single<Boolean> {
        return gateway
            .readCharacteristic(deviceId, BleUuid.KEYFOBS_LOW_BATTERY_NOTIFICATION.toUuid())
            .w(QuarizoBatteryReadMapper::invoke)
    }

    /**
     * The result comes from decoding the bytes handed to the mapper. It is not the enabled
     * argument passed in.
     */
    override fun writeLowBatteryNotification(deviceId: String, enabled: Boolean): Single<Boolean> {
        return gateway
            .writeCharacteristic(
                deviceId,
                BleUuid.KEYFOBS_LOW_BATTERY_NOTIFICATION.toUuid(),
                NotificationSetting(enabled).toRawData()
            )
            .w(QuarizoBatteryWriteMapper::invoke)
    }

    private object QuarizoBatteryReadMapper : (ByteArray) -> Boolean {
        override fun invoke(it: ByteArray): Boolean {
            return NotificationSetting(h_2.y(it)).isEnabled
        }
    }

    /**
     * Decodes the same way as QuarizoBatteryReadMapper.
     */
    private object QuarizoBatteryWriteMapper : (ByteArray) -> Boolean {
        override fun invoke(it: ByteArray): Boolean {
            return NotificationSetting(h_2.y(it)).isEnabled
        }
    }
}
