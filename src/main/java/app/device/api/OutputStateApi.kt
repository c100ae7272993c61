/*
 * Switches a device output on or off, or reads it, each as a Single of OutputState.
 */
package app.device.api

import alarm.protocol.OutputState
import io.reactivex.Single

interface OutputStateApi {
    fun setOutputState(mac: String, state: Boolean): Single<OutputState>

    fun getOutputState(mac: String): Single<OutputState>
}
