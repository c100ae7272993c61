/*
 * Both calls answer with an RxJava 3 single of OutputState; the setter also takes the new on/off
 * value.
 */
package app.vehicle.usecases

import alarm.protocol.OutputState
import io.reactivex.rxjava3.core.Single

/**
 * Unlock by ignition (IGLA X): the doors unlock when the ignition is switched off. Read and
 * written on the device whose id (or MAC) is given.
 */
interface IgnitionUnlockRepository {
    fun setUnlockByIgnition(mac: String, value: Boolean): Single<OutputState>
    fun unlockByIgnition(mac: String): Single<OutputState>
}
