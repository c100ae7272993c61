/*
 * Builds a get-or-set parameter frame in the IGLA_X layout: a null payload gives a get request and
 * a non-null payload gives a set request. toRawData writes the sender, receiver, command code and
 * parameter-group bytes, then the parameter's bytes from toBytes, then any payload.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandCode
import alarm.protocol.CommandGroup
import alarm.protocol.DeviceAddress
import app.helpers.toBytes

class IglaXGetParamCommand(
    private val destination: DeviceAddress,
    override val parameter: UShort,
    override val data: ByteArray? = null
) : GetSetParamCommand {

    override val receiver: Byte = destination.code
    override val transceiver: Byte = DeviceAddress.MOBILE_APPLICATION.code
    override val revision: ParamCommandRevision = ParamCommandRevision.IGLA_X

    override val commandCode: Byte
        get() = if (data == null) {
            CommandCode.GET_PARAM_IGLA_X.code
        } else {
            CommandCode.SET_PARAM_IGLA_X.code
        }

    override fun toRawData(): ByteArray {
        // The parameter group byte sits right after the command code, and the payload, when
        // present, is appended last.
        return byteArrayOf(
            transceiver,
            receiver,
            commandCode,
            CommandGroup.CMD_GROUP_ID_PARAM.code
        )
            .plus((parameter).toBytes())
            .let { data?.let { data -> it.plus(data) } ?: it }
    }
}
