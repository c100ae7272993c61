package com.alrorio.author.connect.core

/**
 * The code is kept private, so callers work with the enum values and isOnline, never the raw byte.
 */
enum class MqttDeviceStatus(private val code: Byte) {
    ONLINE(1),
    OFFLINE(0);

    val isOnline: Boolean
        get() = this == ONLINE

    companion object {
        // The status may arrive either as a raw byte (0/1) or as an ASCII digit ('0'/'1')
        fun fromData(data: ByteArray): MqttDeviceStatus? {
            // first() throws NoSuchElementException on an empty array, so callers must not pass an
            // empty payload.
            val y = data.first()
            return when (y) {
                0x31.toByte(), 0x1.toByte() -> {
                    ONLINE
                }

                0x30.toByte(), 0x0.toByte() -> {
                    OFFLINE
                }

                else -> {
                    // Any other first byte yields null rather than a guess, so callers must treat
                    // the status as unknown.
                    null
                }
            }
        }
    }
}
