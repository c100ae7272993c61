package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Contract for handsfree parameter use-cases.
 */
interface HandsfreeService {
    /**
     * enabled travels as an OutputState; both calls yield the state the device reports.
     */
    fun setHandsfree(mac: String, enabled: Boolean): u_2<OutputState>
    fun getHandsfree(mac: String): u_2<OutputState>
}
