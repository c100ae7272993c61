package app.device.api

import alarm.protocol.OutputState
import jj.u_2

/**
 * Each call returns a u_2 carrying the OutputState of the relay on the device with the given MAC.
 */
interface RelayStateApi {
    fun getRelayState(mac: String): u_2<OutputState>

    fun setRelayState(mac: String, state: Boolean): u_2<OutputState>
}
