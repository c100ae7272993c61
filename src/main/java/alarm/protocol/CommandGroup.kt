/*
 * Names the command groups by their wire code, which runs from 0 to 4.
 */
package alarm.protocol

enum class CommandGroup(val code: Byte) {
    CMD_GROUP_ID_PARAM(0),
    CMD_GROUP_ID_CAN_CTL(1),
    CMD_GROUP_ID_NRF(2),
    CMD_GROUP_ID_STM(3),
    CMD_GROUP_ID_FS(4);

    companion object {
        /**
         * Returns null for any byte outside the listed codes.
         */
        fun fromCode(value: Byte) = entries.find { it.code == value }
    }
}
