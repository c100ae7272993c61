/*
 * Device kinds keyed by a byte code.
 */
package app.device5

enum class DeviceKind(private val code: Byte) {
    TAG(0),
    PHONE(1);

    companion object DeviceKindCompanion {

        /**
         * Returns null when no kind has that code.
         */
        fun fromCode(code: Byte) = values().find { it.code == code }
    }
}
