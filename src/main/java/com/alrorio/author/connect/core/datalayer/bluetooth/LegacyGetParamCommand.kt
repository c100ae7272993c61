/*
 * Builds a legacy get-or-set parameter frame, choosing SET_PARAM when a payload is given and
 * GET_PARAM when it is not. Unlike the IGLA_X form, the frame has no group byte, so the parameter
 * bytes follow the command code directly.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandCode
import alarm.protocol.DeviceAddress
import app.helpers.toBytes

class LegacyGetParamCommand(
    private val destination: DeviceAddress,
    override val parameter: UShort,
    override val data: ByteArray? = null
) : GetSetParamCommand {

    override val receiver: Byte = destination.code
    override val transceiver: Byte = DeviceAddress.MOBILE_APPLICATION.code
    override val revision: ParamCommandRevision = ParamCommandRevision.LEGACY

    override val commandCode: Byte
        get() = if (data == null) {
            CommandCode.GET_PARAM.code
        } else {
            CommandCode.SET_PARAM.code
        }

    override fun toRawData(): ByteArray {
        // A null payload leaves the frame as header plus parameter bytes.
        return byteArrayOf(transceiver, receiver, commandCode)
            .plus((parameter).toBytes())
            .let { this.data?.let { data -> it.plus(data) } ?: it }
    }
}
