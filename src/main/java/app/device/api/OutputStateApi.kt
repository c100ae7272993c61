package app.device.api

import alarm.protocol.OutputState
import jj.u_2

/**
 * Output state is reported as OutputState, so a caller gets ON, OFF, NA or ERROR, not only the
 * Boolean it sent.
 */
interface OutputStateApi {
    fun setOutputState(mac: String, state: Boolean): u_2<OutputState>

    fun getOutputState(mac: String): u_2<OutputState>
}
