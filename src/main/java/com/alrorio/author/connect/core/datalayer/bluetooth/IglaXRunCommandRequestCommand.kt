/*
 * Builds an IGLA_X run-command request with no payload. It has the same layout as the IGLA_X
 * status request, except the command code is RUN_COMMAND_REQUEST.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandCode
import alarm.protocol.CommandGroup
import alarm.protocol.DeviceAddress
import app.helpers.toBytes

class IglaXRunCommandRequestCommand(
    private val destination: DeviceAddress,
    override val parameter: UShort
) : GetSetParamCommand {

    override val receiver: Byte = destination.code
    override val transceiver: Byte = DeviceAddress.MOBILE_APPLICATION.code
    override val data: ByteArray? = null
    override val revision: ParamCommandRevision = ParamCommandRevision.IGLA_X

    override val commandCode: Byte
        get() = CommandCode.RUN_COMMAND_REQUEST.code

    override fun toRawData(): ByteArray {
        return byteArrayOf(
            transceiver,
            receiver,
            commandCode,
            CommandGroup.CMD_GROUP_ID_NRF.code
        )
            .plus((parameter).toBytes())
    }
}
