package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Repository for reading/writing the "Lock by Speed" device parameter.
 */
interface LockBySpeedService {
    /**
     * Both calls yield the OutputState parsed from the device's reply.
     */
    fun setLockBySpeed(mac: String, enabled: Boolean): Single<OutputState>
    fun getLockBySpeed(mac: String): Single<OutputState>
}
