/*
 * Declares set and get of the handsfree switch, with each device chosen by its mac.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Contract for handsfree parameter use-cases.
 */
interface HandsfreeService {
    fun setHandsfree(mac: String, enabled: Boolean): Single<OutputState>
    fun getHandsfree(mac: String): Single<OutputState>
}
