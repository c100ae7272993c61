/*
 * Reads and writes the analog block logic parameter at the CAN controller address through the
 * gateway's parameter commands. Both calls turn the reply into a ContactMode.
 */
package app.bluetooth.factory

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import alarm.protocol.ContactMode
import alarm.protocol.DeviceAddress
import alarm.protocol.ParameterId

class AnalogBlockRepository(
    private val gateway: BluetoothGateway,
) : AnalogBlockLogicTypeUseCase {

    override fun writeWireType(mac: String, type: ContactMode): Single<ContactMode> {
        val address = DeviceAddress.CAN_CONTROLLER_STM
        val paramId = ParameterId.ANALOG_BLOCK_LOGIC
        // The Single emits the mode parsed from the device's reply, not the type passed in, so the
        // caller sees what the device reports.
        return gateway.sendWriteParameterCommand(mac, address, paramId, type.toBytes())
            .map { ContactMode.fromResponse(it) }
    }

    override fun readWireType(mac: String): Single<ContactMode> {
        val address = DeviceAddress.CAN_CONTROLLER_STM
        val paramId = ParameterId.ANALOG_BLOCK_LOGIC
        return gateway.sendReadParameterCommand(mac, address, paramId)
            .map { ContactMode.fromResponse(it) }
    }
}
