package app.bluetooth.factory

import alarm.protocol.OutputState
import jj.u_2

/**
 * The write takes a Boolean, but both calls yield an OutputState.
 */
interface StartStopSystemUseCases {
    fun readStartStopSystem(mac: String): u_2<OutputState>
    fun writeStartStopSystem(mac: String, enabled: Boolean): u_2<OutputState>
}
