/*
 * Sets the anti-car-jack state from a Boolean, or reads it, each as a Single of OutputState.
 */
package app.device.api

import alarm.protocol.OutputState
import io.reactivex.Single

interface AntiCarJackStateApi {
    fun setAntiCarJackState(mac: String, state: Boolean): Single<OutputState>

    fun getAntiCarJackState(mac: String): Single<OutputState>
}
