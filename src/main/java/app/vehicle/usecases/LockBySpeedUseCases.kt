/*
 * Read and write calls for one on/off device option, each answering with a single OutputState as
 * an RxJava 3 Single.
 */
package app.vehicle.usecases

import alarm.protocol.OutputState
import io.reactivex.rxjava3.core.Single

/**
 * Lock by speed (IGLA X): the doors lock once the car moves. Read and written on the device whose
 * id (or MAC) is given.
 */
interface LockBySpeedUseCases {
    fun lockBySpeed(mac: String): Single<OutputState>
    fun setLockBySpeed(mac: String, value: Boolean): Single<OutputState>
}
