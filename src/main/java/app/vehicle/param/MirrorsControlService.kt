/*
 * Declares read and write of the mirrors-control switch, with each device chosen by its mac.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Contract for mirrors-control parameter use-cases.
 */
interface MirrorsControlService {
    fun getMirrorsControl(mac: String): Single<OutputState>
    fun setMirrorsControl(mac: String, enabled: Boolean): Single<OutputState>
}
