/*
 * Same shape as lock by speed: a device id and, for writes, a Boolean, answered by one OutputState
 * single.
 */
package app.vehicle.usecases

import alarm.protocol.OutputState
import io.reactivex.rxjava3.core.Single

/**
 * The car's start-stop system, as IGLA X switches it. Read and written on the device whose id (or
 * MAC) is given.
 */
interface StartStopSystemUseCases {
    fun startStopSystem(mac: String): Single<OutputState>
    fun setStartStopSystem(mac: String, value: Boolean): Single<OutputState>
}
