/*
 * Default overrides map the vehicle use case's methods onto the two gateway-named methods, so an
 * implementation only has to supply unlockWithIgnition and unlockDefaultIgnition.
 */
package repository

import alarm.protocol.OutputState
import io.reactivex.rxjava3.core.Single

/**
 * Unlock by ignition over the remote channel (app.ignition.IgnitionUnlockGateway): writes the
 * setting (unlockWithIgnition) or reads it back (unlockDefaultIgnition). It is the vehicle use
 * case of the same name under the gateway's own method names.
 */
interface IgnitionUnlockRepository : app.vehicle.usecases.IgnitionUnlockRepository {
    fun unlockWithIgnition(mac: String, isInverted: Boolean): Single<OutputState>
    fun unlockDefaultIgnition(mac: String): Single<OutputState>

    /**
     * The flag goes through unchanged as isInverted, so true here means inverted to the gateway.
     */
    override fun setUnlockByIgnition(mac: String, value: Boolean): Single<OutputState> =
        unlockWithIgnition(mac, value)

    override fun unlockByIgnition(mac: String): Single<OutputState> = unlockDefaultIgnition(mac)
}
