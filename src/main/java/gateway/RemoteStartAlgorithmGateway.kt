/*
 * Reads and writes the remote start algorithm stored in the CAN_CONTROLLER_STM device as
 * AUTOSTART_REMOTE_START_ALGORITHM, sending commands over the BluetoothGateway. Both the read
 * reply and the write reply are decoded by RemoteStartAlgorithm.fromResponse, so a write returns
 * the algorithm the device answered with.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import remotestart.RemoteStartAlgorithm
import usecase.RemoteStartAlgorithmUseCase

class RemoteStartAlgorithmGateway(private val gateway: BluetoothGateway) :
    RemoteStartAlgorithmUseCase {

    override fun readParameter(mac: String): Single<RemoteStartAlgorithm> =
        gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.AUTOSTART_REMOTE_START_ALGORITHM
            )
            .map(ReadMapper::invoke)

    private object ReadMapper :
        (ParamCommandResponseProtocolMessage) -> RemoteStartAlgorithm {

        override fun invoke(paramCommandResponse: ParamCommandResponseProtocolMessage): RemoteStartAlgorithm =
            RemoteStartAlgorithm.fromResponse(paramCommandResponse)
    }

    /**
     * toUByte keeps only the low eight bits of code, so a code of 3 stays 3 while -1 would become
     * 255 before being widened back to Int for Unsigned. Any error from the gateway or from
     * fromResponse ends the returned Single.
     */
    override fun writeAlgorithm(mac: String, algorithm: RemoteStartAlgorithm): Single<RemoteStartAlgorithm> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_REMOTE_START_ALGORITHM,
            // The algorithm code is sent as an unsigned byte value
            data = Unsigned.convertUnsignedByteToByteArray(algorithm.code.toUByte().toInt())
        )
            .map(WriteMapper::invoke)

    private object WriteMapper :
        (ParamCommandResponseProtocolMessage) -> RemoteStartAlgorithm {

        override fun invoke(paramCommandResponse: ParamCommandResponseProtocolMessage): RemoteStartAlgorithm =
            RemoteStartAlgorithm.fromResponse(paramCommandResponse)
    }
}
