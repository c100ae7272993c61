package bluetooth.devices

import app.codec.BleUuid
import app.codec.SlipFramer
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothDeviceDisconnectCommand
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import timber.log.Timber

class DisconnectionUseCaseImpl(private val gateway: BluetoothGateway) : ConnectionManager {

    /**
     * Writes the disconnect command to the UART_RX characteristic of the device with this MAC,
     * then hands the result to DisconnectResponseLogger.
     */
    override fun sendCommand(mac: String): Single<Unit> {
        return gateway
            .writeCharacteristic(
                mac,
                BleUuid.UART_RX.toUuid(),
                // The raw command is byte-stuffed before it goes over UART
                SlipFramer.stuff(BluetoothDeviceDisconnectCommand().toRawData())
            )
            .map(DisconnectResponseLogger::invoke)
    }

    /**
     * Logs the bytes at debug level, labelled with the command's name. It returns Unit, which
     * matches Single<Unit>.
     */
    private object DisconnectResponseLogger : (ByteArray) -> Unit {
        override fun invoke(it: ByteArray) {
            Timber.d("BluetoothDeviceDisconnectCommand", it)
        }
    }
}
