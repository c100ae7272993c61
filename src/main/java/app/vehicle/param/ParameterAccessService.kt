/*
 * Declares switch-state, level and maximum-level access for a device chosen by its mac. The
 * setters return a Single, just as the getters do.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

interface ParameterAccessService {

    fun setSwitchState(mac: String, enabled: Boolean): Single<OutputState>

    fun setLevel(mac: String, level: Int): Single<Int>

    fun getSwitchState(mac: String): Single<OutputState>

    fun getLevel(mac: String): Single<Int>

    fun getMaxLevel(mac: String): Single<Int>

    fun setMaxLevel(mac: String, maxLevel: Int): Single<Int>
}
