package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Pairs an on/off switch with an integer level and a settable maximum level.
 */
interface ParameterAccessService {

    fun setSwitchState(mac: String, enabled: Boolean): u_2<OutputState>

    fun setLevel(mac: String, level: Int): u_2<Int>

    fun getSwitchState(mac: String): u_2<OutputState>

    fun getLevel(mac: String): u_2<Int>

    fun getMaxLevel(mac: String): u_2<Int>

    fun setMaxLevel(mac: String, maxLevel: Int): u_2<Int>
}
