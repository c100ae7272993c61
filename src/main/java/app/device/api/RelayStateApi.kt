package app.device.api

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Each call returns a Single carrying the OutputState of the relay on the device with the given MAC.
 */
interface RelayStateApi {
    fun getRelayState(mac: String): Single<OutputState>

    fun setRelayState(mac: String, state: Boolean): Single<OutputState>
}
