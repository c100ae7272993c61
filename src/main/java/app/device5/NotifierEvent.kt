package app.device5

class NotifierEvent(
    val major: Int,
    val minor: Int,
    private val flags: Int?,
    val kind: DeviceKind?
) {

    /** The tag's number, for destructuring as a QuarizoEntry. */
    operator fun component1(): Int = minor

    /** The tag's signal level, for destructuring as a QuarizoEntry. */
    operator fun component2(): Int = major

    /** The tag's kind, for destructuring as a QuarizoEntry. */
    operator fun component3(): DeviceKind? = kind

    companion object DeviceInfoCompanion {

        /**
         * Null when index 2 or 0 yields nothing; flags and kind may still be null.
         */
        fun parse(byteArray: ByteArray): NotifierEvent? {
            val rawMajor = byteArray.getOrNull(2) ?: return null
            val rawMinor = byteArray.getOrNull(0) ?: return null
            val flags = byteArray.getOrNull(1)?.toInt()
            val rawKind = byteArray.getOrNull(3)

            return NotifierEvent(
                major = rawMajor.toInt(),
                minor = rawMinor.toInt(),
                flags = flags,
                kind = rawKind?.let { DeviceKind.fromCode(it) }
            )
        }
    }
}
