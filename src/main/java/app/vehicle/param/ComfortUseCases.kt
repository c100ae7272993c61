/*
 * Declares read and write of the comfort-function switch, with the device chosen by its mac.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Comfort function use cases.
 */
interface ComfortUseCases {
    fun getComfortFunction(mac: String): Single<OutputState>
    fun setComfortFunction(mac: String, enabled: Boolean): Single<OutputState>
}
