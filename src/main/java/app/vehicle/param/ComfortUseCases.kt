package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Comfort function use cases.
 */
interface ComfortUseCases {
    /**
     * Both calls yield an OutputState parsed from the device's reply.
     */
    fun getComfortFunction(mac: String): u_2<OutputState>
    fun setComfortFunction(mac: String, enabled: Boolean): u_2<OutputState>
}
