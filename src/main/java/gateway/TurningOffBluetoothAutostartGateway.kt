/*
 * Reads and writes the AUTOSTART_TURNING_OFF_BLUETOOTH parameter of the CAN_CONTROLLER_STM device
 * over the BluetoothGateway. Reads carry no payload and writes carry one byte. The device's reply
 * to either is decoded through OutputState.fromResponse, so both methods report the state returned
 * by the device.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import usecase.TurningOffBluetoothUseCase

class TurningOffBluetoothAutostartGateway(private val gateway: BluetoothGateway) :
    TurningOffBluetoothUseCase {

    override fun readParameter(mac: String): Single<OutputState> =
        gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.AUTOSTART_TURNING_OFF_BLUETOOTH,
            )
            .map(ReadMapper::invoke)

    private object ReadMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }

    /**
     * Only the code byte of OutputState.fromBoolean(value) is sent; the result is the decoded
     * reply, which a caller can compare with value to see what took effect.
     */
    override fun writeParameter(mac: String, value: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_TURNING_OFF_BLUETOOTH,
            data = byteArrayOf(OutputState.fromBoolean(value).code)
        )
            .map(WriteMapper::invoke)

    private object WriteMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }
}
