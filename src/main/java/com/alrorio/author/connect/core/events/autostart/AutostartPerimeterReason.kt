/*
 * Maps one byte code to the door, sensor or condition that ended autostart through
 * AutostartFinishedByPerimeter.
 */
package com.alrorio.author.connect.core.events.autostart

enum class AutostartPerimeterReason(private val code:Byte) {
    DEFAULT(0x00),
    FRONT_LEFT_DOOR(0x01),
    FRONT_RIGHT_DOOR(0x02),
    REAR_LEFT_DOOR(0x03),
    REAR_RIGHT_DOOR(0x04),
    HOOD(0x05),
    TRUNK(0x06),
    ACCELERATOR(0x07),
    SPEED(0x08),
    BRAKE(0x09),
    ACCEL_ROLLING(0x10),
    PANIC_MODE(0x11),
    IGNITION(0x0A),
    LAUNCHED_ENGINE(0x0B),
    HANDBRAKE(0x0C),
    PARKING_GEAR(0x0D),
    CAN_SHORT_CIRCUIT(0x0E),
    ACCEL_TILT(0x0F);

    companion object {
        fun fromByte(value: Byte): AutostartPerimeterReason? {
            // Lookup goes by code, not by declaration order: IGNITION has ordinal 12 but code
            // 0x0A, so decoding by ordinal would return the wrong entries; unlisted bytes give
            // null.
            return entries.firstOrNull { it.code == value }
        }
    }
}
