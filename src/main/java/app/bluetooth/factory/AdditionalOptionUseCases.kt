package app.bluetooth.factory

import alarm.protocol.OutputState
import jj.u_2

/**
 * On/off option for the device at mac. Both calls yield OutputState.
 */
interface AdditionalOptionUseCases {

    fun setImmoBlockLogic(mac : String, enabled: Boolean): u_2<OutputState>
    fun getImmoBlockLogic(mac : String): u_2<OutputState>
}
