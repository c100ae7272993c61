/*
 * Describes the reset-user-settings event, whose payload is the single byte of the UNIT entry
 * (0x01). The payload is rebuilt as a new array on each read of data.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.SystemCommand

class SettingsResetEventCommand : SendEventCommand {

    override val event: SystemCommand
        get() = SystemCommand.RESET_USER_SETTINGS

    override val data: ByteArray
        get() = CommandType.UNIT.toByteArray()

    private enum class CommandType(val code: Byte) {
       UNIT(0x01)
        ;

        fun toByteArray(): ByteArray {
            return arrayOf(code).toByteArray()
        }
    }
}
