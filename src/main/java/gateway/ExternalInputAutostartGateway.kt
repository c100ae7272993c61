/*
 * Exposes the AUTOSTART_CONTROL_VIA_EXTERNAL_INPUT setting of the CAN_CONTROLLER_STM device as a
 * read and a write over the BluetoothGateway. A read sends only the parameter id, and a write adds
 * a one-byte payload. Both replies go through OutputState.fromResponse, so callers see the state
 * the device reported.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import usecase.ControlViaExternalInputUseCase

class ExternalInputAutostartGateway(private val gateway: BluetoothGateway) :
    ControlViaExternalInputUseCase {

    override fun readParameter(mac: String): Single<OutputState> =
        gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.AUTOSTART_CONTROL_VIA_EXTERNAL_INPUT,
            )
            .map(ReadMapper::invoke)

    private object ReadMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }

    /**
     * Only the code of OutputState.fromBoolean(value) is sent, as a one-element array; an
     * exception thrown by fromResponse ends the Single with that error.
     */
    override fun writeParameter(mac: String, value: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_CONTROL_VIA_EXTERNAL_INPUT,
            data = byteArrayOf(OutputState.fromBoolean(value).code)
        )
            .map(WriteMapper::invoke)

    private object WriteMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }
}
