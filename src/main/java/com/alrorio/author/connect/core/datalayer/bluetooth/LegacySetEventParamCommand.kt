/*
 * Builds a legacy SET_EVENT frame whose parameter is the event's code widened to UShort. The frame
 * is the header, then those parameter bytes, then the payload. The payload is required here, so it
 * is always appended.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandCode
import alarm.protocol.DeviceAddress
import alarm.protocol.SystemCommand
import app.helpers.toBytes

class LegacySetEventParamCommand(
    private val destination: DeviceAddress,
    private val event: SystemCommand,
    override val data: ByteArray
) : GetSetParamCommand {

    override val receiver: Byte = destination.code
    override val transceiver: Byte = DeviceAddress.MOBILE_APPLICATION.code
    override val revision: ParamCommandRevision = ParamCommandRevision.LEGACY

    /**
     * The value is derived on each read from the event, so it cannot be set separately from the
     * event.
     */
    override val parameter: UShort
        get() = event.code.toUShort()

    override val commandCode: Byte
        get() = CommandCode.SET_EVENT.code

    override fun toRawData(): ByteArray {
        return byteArrayOf(transceiver, receiver, commandCode)
            .plus(parameter.toBytes())
            .plus(data)
    }
}
