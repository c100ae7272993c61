/*
 * Maps each one-byte access code to an access level; fromCode scans the entries in order and
 * returns null for an unmatched byte.
 */
package alarm.protocol

enum class AccessLevel(val code: Byte) {
    DENIED(0x0),
    READ_ONLY(0x1),
    READ_WRITE(0x2);

    companion object AccessFinder {
        val finder: AccessFinder get() = this
        fun fromCode(code: Byte): AccessLevel? {
            for (value in AccessLevel.values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }
    }
}
