/*
 * Reads and writes the AUTOSTART_MANUAL_GEARBOX_INSTALLED parameter of the CAN_CONTROLLER_STM
 * device, sending commands over the BluetoothGateway. Both directions decode the device response
 * into an OutputState the same way, and the write result comes from that response rather than from
 * the requested value.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import usecase.ManualGearboxInstalledUseCase

class ManualGearboxAutostartGateway(private val gateway: BluetoothGateway) :
    ManualGearboxInstalledUseCase {

    override fun readParameter(mac: String): Single<OutputState> =
        gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.AUTOSTART_MANUAL_GEARBOX_INSTALLED,
            )
            .map(ReadMapper::invoke)

    private object ReadMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }

    /**
     * The Boolean is encoded as one byte, the code of its OutputState; nothing is cached here, so
     * each call sends a fresh command.
     */
    override fun writeParameter(mac: String, value: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_MANUAL_GEARBOX_INSTALLED,
            data = byteArrayOf(OutputState.fromBoolean(value).code)
        )
            .map(WriteMapper::invoke)

    private object WriteMapper :
        (ParamCommandResponseProtocolMessage) -> OutputState {

        override fun invoke(response: ParamCommandResponseProtocolMessage): OutputState =
            OutputState.fromResponse(response)
    }
}
