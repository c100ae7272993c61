/*
 * Builds a legacy status request with no payload. Its frame is the sender, receiver and GET_STATUS
 * code, then the parameter bytes, with no group byte.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandCode
import alarm.protocol.DeviceAddress
import app.helpers.toBytes

class LegacyGetStatusCommand(
    private val destination: DeviceAddress,
    override val parameter: UShort
) : GetSetParamCommand {

    override val receiver: Byte = destination.code
    override val transceiver: Byte = DeviceAddress.MOBILE_APPLICATION.code
    override val data: ByteArray? = null
    override val revision: ParamCommandRevision = ParamCommandRevision.LEGACY

    override val commandCode: Byte
        get() = CommandCode.GET_STATUS.code

    override fun toRawData(): ByteArray {
        return byteArrayOf(
            transceiver,
            receiver,
            commandCode
        )
            .plus((parameter).toBytes())
    }
}
