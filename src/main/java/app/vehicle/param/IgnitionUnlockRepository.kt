package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Repository for reading/writing the "Unlock by Ignition" device parameter.
 */
interface IgnitionUnlockRepository {
    /**
     * Implementations resolve to the OutputState parsed from the device's reply.
     */
    fun setUnlockByIgnition(mac: String, enabled: Boolean): Single<OutputState>
    fun getUnlockByIgnition(mac: String): Single<OutputState>
}
