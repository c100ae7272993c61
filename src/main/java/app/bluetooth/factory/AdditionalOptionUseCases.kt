/*
 * Contract to write and read the ImmoBlockLogic OutputState of the device at mac.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import io.reactivex.Single

interface AdditionalOptionUseCases {

    fun setImmoBlockLogic(mac : String, enabled: Boolean): Single<OutputState>
    fun getImmoBlockLogic(mac : String): Single<OutputState>
}
