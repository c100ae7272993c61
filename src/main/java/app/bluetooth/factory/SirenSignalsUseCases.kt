/*
 * Contract to switch the siren info signals and read their OutputState for a mac.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import io.reactivex.Single

interface SirenSignalsUseCases {

    fun setSirenInfo(mac: String, enabled: Boolean): Single<OutputState>
    fun getSirenInfo(mac: String): Single<OutputState>
}
