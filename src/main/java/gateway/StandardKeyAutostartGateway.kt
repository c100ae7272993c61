/*
 * Reads and writes the AUTOSTART_CONTROL_VIA_STANDARD_KEY parameter of the CAN_CONTROLLER_STM
 * device over the BluetoothGateway, passing the MAC as the address argument by name. Each reply,
 * read or write, is decoded into an OutputState by fromResponse, so the caller sees what the
 * device reported.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import usecase.ControlViaStandardKeyUseCase

class StandardKeyAutostartGateway(private val gateway: BluetoothGateway) : ControlViaStandardKeyUseCase {

    override fun readParameter(mac: String): Single<OutputState> =
        gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.AUTOSTART_CONTROL_VIA_STANDARD_KEY
        ).map(ReadMapper::invoke)

    private object ReadMapper : (ParamCommandResponseProtocolMessage) -> OutputState {
        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }

    /**
     * value is narrowed to one byte via OutputState.fromBoolean(value).code; a failed send or
     * decode reaches the subscriber as an error, not as a default state.
     */
    override fun writeParameter(mac: String, value: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.AUTOSTART_CONTROL_VIA_STANDARD_KEY,
            data = byteArrayOf(OutputState.fromBoolean(value).code)
        ).map(WriteMapper::invoke)

    private object WriteMapper : (ParamCommandResponseProtocolMessage) -> OutputState {
        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }
}
