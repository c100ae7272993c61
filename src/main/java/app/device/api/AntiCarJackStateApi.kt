package app.device.api

import alarm.protocol.OutputState
import jj.u_2

/**
 * Anti car jack state is passed as a Boolean and reported back as an OutputState, the same as the
 * output and relay calls.
 */
interface AntiCarJackStateApi {
    fun setAntiCarJackState(mac: String, state: Boolean): u_2<OutputState>

    fun getAntiCarJackState(mac: String): u_2<OutputState>
}
