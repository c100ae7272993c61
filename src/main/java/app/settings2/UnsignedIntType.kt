package app.settings2

import kotlin.math.pow

enum class UnsignedIntType(val bytes: Int) {
    UINT8(1),
    UINT16(2),
    UINT32(4);

    /**
     * Largest value that fits in the given number of bytes, e.g. UINT16: 2^16 - 1 = 65535; UINT32:
     * 2^32 - 1.
     */
    val maxValue: Double
        get() = 2.0.pow((bytes * 8).toDouble()) - 1
}
