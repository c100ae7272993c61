/*
 * Maps the type byte of a response field to its kind: trigger, blob or fixed-width data. Unmatched
 * bytes give null from fromCode.
 */
package alarm.protocol

enum class FieldType(val code: Byte) {
    TRIGGER(0x0),
    DATA_BLOB(0x3),
    DATA_1_BYTE(0x04),
    DATA_2_BYTE(0x5),
    DATA_4_BYTE(0x6),
    DATA_8_BYTE(0x7);

    companion object FieldTypeFinder {
        val finder: FieldTypeFinder get() = this
        fun fromCode(code: Byte): FieldType? {
            for (value in FieldType.values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }
    }
}
