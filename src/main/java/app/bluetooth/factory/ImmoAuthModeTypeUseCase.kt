package app.bluetooth.factory

import alarm.protocol.BlockMode
import jj.u_2

/**
 * Sets or reads the selterel authorization BlockMode for the device at mac.
 */
interface ImmoAuthModeTypeUseCase {

    fun setImmoAuthMode(mac: String, mode: BlockMode): u_2<BlockMode>
    fun getImmoAuthMode(mac: String): u_2<BlockMode>
}
