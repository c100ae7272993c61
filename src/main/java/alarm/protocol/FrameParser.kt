/*
 * Parses unstuffed frames into Response objects in two layouts: group frames, which carry a group
 * id byte after the command, and direct frames, which do not. Each layout is an enum of field
 * sizes whose declaration order fixes the byte offsets. Each parse method reads the header bytes
 * at those offsets, splits the shared access-and-type byte, and copies the rest of the frame as
 * the value.
 */
package alarm.protocol

import app.helpers.accessBits
import app.helpers.typeBits

class FrameParser {

    /**
     * Header fields that no finder recognises stay null. Only the value and the field type are
     * reachable through Response.
     */
    class FrameGroupMessage(private val source: DeviceAddress?,
                            private val dest: DeviceAddress?,
                            private val command: CommandCode?,
                            private val groupId: CommandGroup?,
                            private val parameterId: ParameterId?,
                            private val accessType: AccessLevel?,
                            private val responseType: FieldType?,
                            private val value: ByteArray) : Response {
        override val payload: ByteArray get() = value
        override val type: FieldType? get() = responseType
    }

    /**
     * Field sizes in wire order. Reordering or resizing an entry shifts the offset of every later
     * field.
     */
    private enum class FrameGroupField(private val size: Int) {
        SOURCE(1),
        DEST(1),
        COMMAND(1),
        GROUP_ID(1),
        PARAMETER_ID(2),
        ACCESS_AND_TYPE(1),
        /**
         * This size only feeds end, which the parser never reads for VALUE, because the value runs
         * to the end of the frame.
         */
        VALUE(1);

        val start: Int
            get() = getByteOrder(this)

        val end: Int
            get() = start + size

        companion object {
            // Offset of a field: the summed sizes of all fields before it.
            private fun getByteOrder(end: FrameGroupField): Int {
                // For PARAMETER_ID (ordinal 4) this sums 1+1+1+1 = 4, so the id spans bytes 4 to 6
                // exclusive and ACCESS_AND_TYPE sits at byte 6.
                return values().take(end.ordinal).map { it.size }.sum()
            }
        }
    }

    /**
     * Needs at least seven bytes (offsets 0 to 6). A seven-byte frame yields an empty value, and a
     * shorter one throws. The byte at offset 6 supplies both the access level and the field type.
     */
    fun parseGroupMessage(unstuffedData: ByteArray): FrameGroupMessage {
        return FrameGroupMessage(
                source = DeviceAddress.fromCode(unstuffedData[FrameGroupField.SOURCE.start]),
                dest = DeviceAddress.fromCode(unstuffedData[FrameGroupField.DEST.start]),
                command = CommandCode.finder.fromCode(unstuffedData[FrameGroupField.COMMAND.start]),
                groupId = CommandGroup.fromCode(unstuffedData[FrameGroupField.GROUP_ID.start]),
                parameterId = ParameterId.finder.fromBytes(unstuffedData.copyOfRange(
                    FrameGroupField.PARAMETER_ID.start, FrameGroupField.PARAMETER_ID.end)),
                accessType = AccessLevel.finder.fromCode(accessBits(unstuffedData[FrameGroupField.ACCESS_AND_TYPE.start])),
                responseType = FieldType.finder.fromCode(typeBits(unstuffedData[FrameGroupField.ACCESS_AND_TYPE.start])),
                value = unstuffedData.copyOfRange(
                    FrameGroupField.VALUE.start, unstuffedData.size)
        )
    }

    /**
     * Same as FrameGroupMessage, without the group id.
     */
    class FrameDirectMessage(private val source: DeviceAddress?,
                             private val dest: DeviceAddress?,
                             private val command: CommandCode?,
                             private val parameterId: ParameterId?,
                             private val accessType: AccessLevel?,
                             private val responseType: FieldType?,
                             private val value: ByteArray) : Response {
        override val payload: ByteArray get() = value
        override val type: FieldType? get() = responseType
    }

    private enum class FrameDirectField(private val size: Int) {
        SENDER(1),
        RECEIVER(1),
        COMMAND(1),
        PARAMETER_ID(2),
        ACCESS_AND_TYPE(1),
        VALUE(1);

        val start: Int
            get() = getByteOrder(this)

        val end: Int
            get() = start + size

        companion object {
            // Offset of a field: the summed sizes of all fields before it.
            private fun getByteOrder(end: FrameDirectField): Int {
                // Here PARAMETER_ID (ordinal 3) starts at 1+1+1 = 3, so the id is bytes 3 and 4,
                // ACCESS_AND_TYPE is byte 5, and the value starts at byte 6.
                return values().take(end.ordinal).map { it.size }.sum()
            }
        }
    }


    /**
     * Needs at least six bytes. The first five bytes match BasicMessage's header, and the
     * access-and-type byte comes before the value.
     */
    fun parseDirectMessage(unstuffedData: ByteArray): FrameDirectMessage {
        return FrameDirectMessage(
                source = DeviceAddress.fromCode(unstuffedData[FrameDirectField.SENDER.start]),
                dest = DeviceAddress.fromCode(unstuffedData[FrameDirectField.RECEIVER.start]),
                command = CommandCode.finder.fromCode(unstuffedData[FrameDirectField.COMMAND.start]),
                parameterId = ParameterId.finder.fromBytes(unstuffedData.copyOfRange(
                    FrameDirectField.PARAMETER_ID.start, FrameDirectField.PARAMETER_ID.end)),
                accessType = AccessLevel.finder.fromCode(accessBits(unstuffedData[FrameDirectField.ACCESS_AND_TYPE.start])),
                responseType = FieldType.finder.fromCode(typeBits(unstuffedData[FrameDirectField.ACCESS_AND_TYPE.start])),
                value = unstuffedData.copyOfRange(
                    FrameDirectField.VALUE.start, unstuffedData.size)
        )
    }
}
