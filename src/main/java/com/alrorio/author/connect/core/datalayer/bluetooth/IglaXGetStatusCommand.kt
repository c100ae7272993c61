/*
 * Builds an IGLA_X status request that never carries a payload. Its frame is the sender, receiver,
 * GET_STATUS code and group byte, followed by the parameter bytes.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandCode
import alarm.protocol.CommandGroup
import alarm.protocol.DeviceAddress
import app.helpers.toBytes

class IglaXGetStatusCommand(
    private val destination: DeviceAddress,
    override val parameter: UShort,
    private val groupId:CommandGroup = CommandGroup.CMD_GROUP_ID_PARAM
) : GetSetParamCommand {

    override val receiver: Byte = destination.code
    override val transceiver: Byte = DeviceAddress.MOBILE_APPLICATION.code
    override val data: ByteArray? = null
    override val revision: ParamCommandRevision = ParamCommandRevision.IGLA_X

    override val commandCode: Byte
        get() = CommandCode.GET_STATUS.code

    override fun toRawData(): ByteArray {
        return byteArrayOf(
            transceiver,
            receiver,
            commandCode,
            groupId.code
        )
            .plus((parameter).toBytes())
    }
}
