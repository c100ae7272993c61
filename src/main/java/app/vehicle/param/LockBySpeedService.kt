package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Repository for reading/writing the "Lock by Speed" device parameter.
 */
interface LockBySpeedService {
    /**
     * Both calls yield the OutputState parsed from the device's reply.
     */
    fun setLockBySpeed(mac: String, enabled: Boolean): u_2<OutputState>
    fun getLockBySpeed(mac: String): u_2<OutputState>
}
