package app.device5

import collections.h_2

class NotifierEvent(
    val major: Int,
    val minor: Int,
    private val flags: Int?,
    val kind: DeviceKind?
) {

    companion object DeviceInfoCompanion {

        /**
         * Null when index 2 or 0 yields nothing; flags and kind may still be null.
         */
        fun parse(byteArray: ByteArray): NotifierEvent? {
            val rawMajor = h_2.F(byteArray, 2) ?: return null
            val rawMinor = h_2.F(byteArray, 0) ?: return null
            val flags = h_2.F(byteArray, 1)?.toInt()
            val rawKind = h_2.F(byteArray, 3)

            return NotifierEvent(
                major = rawMajor.toInt(),
                minor = rawMinor.toInt(),
                flags = flags,
                kind = rawKind?.let { DeviceKind.fromCode(it) }
            )
        }
    }
}
