package app.bluetooth.factory

import alarm.protocol.OutputState
import jj.u_2

/**
 * Siren info signals switch for the device at mac, as OutputState.
 */
interface SirenSignalsUseCases {

    fun setSirenInfo(mac: String, enabled: Boolean): u_2<OutputState>
    fun getSirenInfo(mac: String): u_2<OutputState>
}
