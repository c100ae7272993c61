/*
 * Reads and writes the AUTOSTART_EXTERNAL_INDICATION_WHEN_AUTOSTART_IS_RUNNING parameter on the
 * CAN_CONTROLLER_STM device over the BluetoothGateway, addressing the unit by its MAC. Each call
 * sends one command and maps the reply through OutputState.fromResponse, so a write reports the
 * state decoded from the response, not the Boolean passed in. Transport errors pass straight
 * through map to the subscriber.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import usecase.ExternalIndicationWhenAutostartIsRunningUseCase

class ExternalIndicationAutostartGateway(
    private val gateway: BluetoothGateway
) :
    ExternalIndicationWhenAutostartIsRunningUseCase {

    override fun readParameter(mac: String): Single<OutputState> =
        gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.AUTOSTART_EXTERNAL_INDICATION_WHEN_AUTOSTART_IS_RUNNING
            )
            .map(ReadMapper::invoke)

    private object ReadMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }

    /**
     * The payload is a single byte: the Boolean becomes an OutputState and only its code is sent.
     */
    override fun writeParameter(mac: String, value: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_EXTERNAL_INDICATION_WHEN_AUTOSTART_IS_RUNNING,
            data = byteArrayOf(OutputState.fromBoolean(value).code)
        )
            .map(WriteMapper::invoke)

    private object WriteMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }
}
