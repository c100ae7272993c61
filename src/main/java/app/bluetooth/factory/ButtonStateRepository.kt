/*
 * Reads and writes the orange wire purpose parameter at the CAN controller address. The
 * OrangeWireType returned is always the one parsed from the device's reply to the command.
 */
package app.bluetooth.factory

import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import alarm.protocol.DeviceAddress
import alarm.protocol.ParameterId
import settings2.OrangeWireType

class ButtonStateRepository(
    private val gateway: BluetoothGateway,
) : OrangeWirePurposeUseCases {

    override fun getAntiCarJackMode(mac: String): Single<OrangeWireType> {
        val address = DeviceAddress.CAN_CONTROLLER_STM
        val paramId = ParameterId.ORANGE_WIRE_PURPOSE
        return gateway.sendReadParameterCommand(mac, address, paramId)
            .map { OrangeWireType.fromResponse(it) }
    }

    override fun setAntiCarJackMode(mac: String, state: OrangeWireType): Single<OrangeWireType> {
        val address = DeviceAddress.CAN_CONTROLLER_STM
        val paramId = ParameterId.ORANGE_WIRE_PURPOSE
        // The value is narrowed to an unsigned byte and then widened to Int, so it falls in
        // 0..255. For example, a raw value of -1 becomes 255 before it is packed as a one-byte
        // payload.
        val value = state.rawValue.toUByte().toInt()
        val payload = Unsigned.convertUnsignedByteToByteArray(value)
        return gateway.sendWriteParameterCommand(mac, address, paramId, payload)
            .map { OrangeWireType.fromResponse(it) }
    }
}
