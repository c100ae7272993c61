/*
 * Maps one byte code to the source of a stop command, carried by AutostartFinishedByCommand.
 */
package com.alrorio.author.connect.core.events.autostart

enum class AutostartEngineStopCommandType(private val code: Byte) {
    DEFAULT(0x00),
    MOBILE_APP_COMMAND(0x01),
    KEY_FOB_BUTTON_PRESSED(0x02),
    EXTERNAL_DEVICE_COMMAND(0x03),
    TAG_BUTTON_PRESSED(0x07),
    WEB_PORTAL_COMMAND(0x08);

    companion object {
        /**
         * Codes 0x04 to 0x06 are absent here, so they return null; the other codes match the same
         * sources in EngineStartReason.
         */
        fun fromByte(value: Byte): AutostartEngineStopCommandType? {
            return entries.firstOrNull { it.code == value }
        }
    }
}
