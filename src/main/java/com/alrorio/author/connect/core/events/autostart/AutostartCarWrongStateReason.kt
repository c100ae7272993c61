/*
 * Maps one byte code to a car-state reason carried by AutostartFinishedByWrongCarState events.
 */
package com.alrorio.author.connect.core.events.autostart

enum class AutostartCarWrongStateReason(private val code: Byte) {
    DEFAULT(0x00),
    LOW_FUEL_LEVEL(0x01),
    LOW_OIL_PRESSURE(0x02),
    ENGINE_OVERHEATING(0x03),
    LOW_BATTERY(0x04);

    companion object {
        fun fromByte(value: Byte): AutostartCarWrongStateReason? {
            // Codes are distinct, so at most one entry matches; any other byte, such as 0x05,
            // yields null.
            return entries.firstOrNull { it.code == value }
        }
    }

}
