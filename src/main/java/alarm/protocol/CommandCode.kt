/*
 * Maps one-byte command codes to commands; fromCode returns the first entry whose code matches the
 * byte, or null when none does.
 */
package alarm.protocol

enum class CommandCode(val code: Byte) {
    SET_PARAM_IGLA_X(0x30),
    GET_PARAM_IGLA_X(0x31),
    GET_STATUS(0x33),
    RUN_COMMAND_REQUEST(0x34),
    SET_PARAM(0x75),
    GET_PARAM(0x76),
    SET_EVENT(0x77);

    companion object CommandCodeFinder {
        val finder: CommandCodeFinder get() = this

        fun fromCode(code: Byte): CommandCode? {
            for (value in CommandCode.values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }
    }
}
