/*
 * Reads and writes the AUTOSTART_DISABLING_VIA_QUARIZO parameter of the CAN_CONTROLLER_STM device
 * over the BluetoothGateway. A read sends only the parameter id, while the two writes send
 * ModeRequest.toRawData() as the payload, whose length is whatever that method returns. Every
 * reply, for reads and writes alike, is turned into a ModeRequest by fromResponse, so callers get
 * the mode the device reported back.
 */
package gateway

import alarm.protocol.DeviceAddress
import alarm.protocol.ModeRequest
import alarm.protocol.Response2 as ParamCommandResponseProtocolMessage
import alarm.protocol.ParameterId
import alarm.protocol.StopMode
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single
import usecase.DisablingViaKeyfobUseCase

/**
 * Unlike the OutputState gateways, this one encodes and decodes the quarizo parameter through
 * ModeRequest.
 */
class QuarizoAutostartGateway(private val gateway: BluetoothGateway) :
    DisablingViaKeyfobUseCase {

    override fun readParameter(mac: String): Single<ModeRequest> =
        gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.AUTOSTART_DISABLING_VIA_QUARIZO,
            )
            .map(ReadMapper::invoke)

    private object ReadMapper :
        (ParamCommandResponseProtocolMessage) -> ModeRequest {

        override fun invoke(response: ParamCommandResponseProtocolMessage): ModeRequest =
            ModeRequest.fromResponse(response)
    }


    /**
     * writeParameter and writeMode both write AUTOSTART_DISABLING_VIA_QUARIZO. They differ only in
     * whether the ModeRequest is built from a Boolean or from a StopMode.
     */
    override fun writeParameter(mac: String, value: Boolean): Single<ModeRequest> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_DISABLING_VIA_QUARIZO,
            data = ModeRequest(value).toRawData()
        )
            .map(WriteMapper::invoke)


    private object WriteMapper :
        (ParamCommandResponseProtocolMessage) -> ModeRequest {

        override fun invoke(response: ParamCommandResponseProtocolMessage): ModeRequest =
            ModeRequest.fromResponse(response)
    }

    /**
     * Use this write when the caller has a specific StopMode rather than an on/off flag; the
     * result is decoded from the response, so it can differ from mode if the device reports
     * another state.
     */
    override fun writeMode(
        mac: String,
        mode: StopMode
    ): Single<ModeRequest> =
        gateway.sendWriteParameterCommand(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_DISABLING_VIA_QUARIZO,
            data = ModeRequest(mode).toRawData()
        )
            .map(ModeMapper::invoke)

    /**
     * ModeMapper does the same decoding as ReadMapper and WriteMapper, so all three calls return
     * comparable ModeRequest values.
     */
    private object ModeMapper :
        (ParamCommandResponseProtocolMessage) -> ModeRequest {

        override fun invoke(response: ParamCommandResponseProtocolMessage): ModeRequest =
            ModeRequest.fromResponse(response)
    }
}
