/*
 * Splits an unstuffed frame at fixed offsets: sender at byte 0, receiver at 1, command at 2,
 * parameter id at bytes 3 and 4, and data from byte 5 to the end.
 */
package alarm.protocol

class BasicMessage(unstuffedData: ByteArray) {
    private val sender: DeviceAddress?
    private val receiver: DeviceAddress?
    private val command: CommandCode?
    private val parameterId: ParameterId?
    val data: ByteArray = unstuffedData.copyOfRange(5, unstuffedData.size)

    init {
        sender = DeviceAddress.fromCode(unstuffedData[0])
        receiver = DeviceAddress.fromCode(unstuffedData[1])
        command = CommandCode.finder.fromCode(unstuffedData[2])
        parameterId = ParameterId.finder.fromBytes(unstuffedData.copyOfRange(3, 5))
    }

    companion object
}
