/*
 * Parses unstuffed frames whose data follows the header directly, in group and direct layouts,
 * into DataHolder objects. Unlike FrameParser, there is no access-and-type byte, the command stays
 * a raw byte, and Unsigned.ushortFromBytes reads the parameter id as a UShort. As in FrameParser,
 * enum declaration order fixes the byte offsets.
 */
package alarm.protocol

import com.alrorio.author.connect.core.Unsigned

class PayloadParser {

    /**
     * Only data is exposed. The other decoded fields are kept private.
     */
    class PayloadGroupMessage(private val source: DeviceAddress?,
                              private val dest: DeviceAddress?,
                              private val command: Byte,
                              private val groupId: CommandGroup?,
                              private val parameterId: UShort,
                              private val value: ByteArray) : DataHolder {
        override val data: ByteArray get() = value
    }

    /**
     * Offsets are: source 0, dest 1, command 2, group 3, parameter id 4 and 5, and data from 6.
     * DATA's size of 1 goes unused, because the data runs to the end of the frame.
     */
    private enum class PayloadGroupField(private val size: Int) {
        SOURCE(1),
        DEST(1),
        COMMAND(1),
        GROUP_ID(1),
        PARAMETER_ID(2),
        DATA(1);

        val start: Int
            get() = getByteOrder(this)

        val end: Int
            get() = start + size

        companion object {
            // Offset of a field: the summed sizes of all fields before it.
            private fun getByteOrder(end: PayloadGroupField): Int {
                return values().take(end.ordinal).map { it.size }.sum()
            }
        }
    }

    /**
     * Needs at least six bytes. Exactly six gives empty data, and fewer makes it throw.
     */
    fun parseGroupPayload(unstuffedData: ByteArray): PayloadGroupMessage {
        return PayloadGroupMessage(
                source = DeviceAddress.fromCode(unstuffedData[PayloadGroupField.SOURCE.start]),
                dest = DeviceAddress.fromCode(unstuffedData[PayloadGroupField.DEST.start]),
                command = unstuffedData[PayloadGroupField.COMMAND.start],
                groupId = CommandGroup.fromCode(unstuffedData[PayloadGroupField.GROUP_ID.start]),
                parameterId = Unsigned.ushortFromBytes(
                        unstuffedData.copyOfRange(PayloadGroupField.PARAMETER_ID.start, PayloadGroupField.PARAMETER_ID.end), 0).toUShort(),
                value = unstuffedData.copyOfRange(PayloadGroupField.DATA.start, unstuffedData.size)
        )
    }

    /**
     * Direct counterpart of PayloadGroupMessage, with no group id.
     */
    class PayloadDirectMessage(private val source: DeviceAddress?,
                               private val dest: DeviceAddress?,
                               private val command: Byte,
                               private val parameterId: UShort,
                               private val value: ByteArray) : DataHolder {
        override val data: ByteArray get() = value
    }

    /**
     * Offsets are: sender 0, receiver 1, command 2, parameter id 3 and 4, and data from 5.
     */
    private enum class PayloadDirectField(private val size: Int) {
        SENDER(1),
        RECEIVER(1),
        COMMAND(1),
        PARAMETER_ID(2),
        DATA(1);

        val start: Int
            get() = getByteOrder(this)

        val end: Int
            get() = start + size

        companion object {
            // Offset of a field: the summed sizes of all fields before it.
            private fun getByteOrder(end: PayloadDirectField): Int {
                return values().take(end.ordinal).map { it.size }.sum()
            }
        }
    }


    /**
     * Needs at least five bytes. For the same frame, the data equals BasicMessage.data, since both
     * start at byte 5.
     */
    fun parseDirectPayload(unstuffedData: ByteArray): PayloadDirectMessage {
        return PayloadDirectMessage(
                source = DeviceAddress.fromCode(unstuffedData[PayloadDirectField.SENDER.start]),
                dest = DeviceAddress.fromCode(unstuffedData[PayloadDirectField.RECEIVER.start]),
                command = unstuffedData[PayloadDirectField.COMMAND.start],
                parameterId = Unsigned.ushortFromBytes(
                        unstuffedData.copyOfRange(PayloadDirectField.PARAMETER_ID.start, PayloadDirectField.PARAMETER_ID.end), 0).toUShort(),
                value = unstuffedData.copyOfRange(PayloadDirectField.DATA.start, unstuffedData.size)
        )
    }
}
