/*
 * Maps one byte code to what triggered an engine or preheater start in the AutostartEvent start
 * cases.
 */
package com.alrorio.author.connect.core.events.autostart

enum class EngineStartReason(private val code: Byte) {
    DEFAULT(0x00),
    MOBILE_APP_COMMAND(0x01),
    KEY_FOB_BUTTON_PRESSED(0x02),
    EXTERNAL_DEVICE_COMMAND(0x03),
    TIMER(0x04),
    LOW_BATTERY_LEVEL(0x05),
    ENGINE_TEMPERATURE_THRESHOLD(0x06),
    TAG_BUTTON_PRESSED(0x07),
    WEB_PORTAL_COMMAND(0x08);

    companion object {
        fun fromByte(value: Byte): EngineStartReason? {
            // Unknown bytes give null, which those start events accept as a nullable reason.
            return entries.firstOrNull { it.code == value }
        }
    }
}
