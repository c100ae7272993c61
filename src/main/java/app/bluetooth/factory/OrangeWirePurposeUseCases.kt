package app.bluetooth.factory

import jj.u_2
import settings2.OrangeWireType

/**
 * Despite the AntiCarJack method names, both calls deal in OrangeWireType values.
 */
interface OrangeWirePurposeUseCases {

    fun setAntiCarJackMode(mac: String, mode: OrangeWireType): u_2<OrangeWireType>
    fun getAntiCarJackMode(mac: String): u_2<OrangeWireType>

}
