package app.bluetooth.factory

import alarm.protocol.BlockMode
import io.reactivex.Single

/**
 * Sets or reads the selterel authorization BlockMode for the device at mac.
 */
interface ImmoAuthModeTypeUseCase {

    fun setImmoAuthMode(mac: String, mode: BlockMode): Single<BlockMode>
    fun getImmoAuthMode(mac: String): Single<BlockMode>
}
