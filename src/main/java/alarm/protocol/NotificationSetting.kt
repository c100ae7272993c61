/*
 * Holds whether notifications are on and converts that state to and from its one-byte wire form;
 * each constructor reduces its input to one of two states, and toRawData writes that state's code.
 */
package alarm.protocol

import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable

class NotificationSetting : RawDataRepresentable {

    val isEnabled: Boolean get() = state == NotificationState.NOTIFICATIONS_ON

    private val state: NotificationState

    constructor(state: NotificationState) {
        this.state = state
    }

    // Any value other than the "off" code counts as enabled
    constructor(data: Byte): this(
        if (data != NotificationState.NOTIFICATIONS_OFF.code) NotificationState.NOTIFICATIONS_ON
        else NotificationState.NOTIFICATIONS_OFF
    )

    constructor(enable: Boolean) : this(
        if (enable) NotificationState.NOTIFICATIONS_ON
        else NotificationState.NOTIFICATIONS_OFF
    )

    enum class NotificationState(val code: Byte) {
        NOTIFICATIONS_ON(0x07),
        NOTIFICATIONS_OFF(0x0);
    }

    /**
     * A nonzero input byte such as 0x01 is written back as 0x07, not as it was read.
     */
    override fun toRawData(): ByteArray {
        return byteArrayOf(state.code)
    }
}
