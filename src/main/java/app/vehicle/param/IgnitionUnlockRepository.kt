package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Repository for reading/writing the "Unlock by Ignition" device parameter.
 */
interface IgnitionUnlockRepository {
    /**
     * Implementations resolve to the OutputState parsed from the device's reply.
     */
    fun setUnlockByIgnition(mac: String, enabled: Boolean): u_2<OutputState>
    fun getUnlockByIgnition(mac: String): u_2<OutputState>
}
