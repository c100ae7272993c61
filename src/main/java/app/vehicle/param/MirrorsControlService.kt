package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Contract for mirrors-control parameter use-cases.
 */
interface MirrorsControlService {
    /**
     * Reads and writes the mirrors-control switch as an OutputState.
     */
    fun getMirrorsControl(mac: String): u_2<OutputState>
    fun setMirrorsControl(mac: String, enabled: Boolean): u_2<OutputState>
}
