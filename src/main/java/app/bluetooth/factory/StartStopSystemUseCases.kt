/*
 * Contract for reading and enabling or disabling the start-stop system by MAC, each call yielding
 * an OutputState.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import io.reactivex.Single

interface StartStopSystemUseCases {
    fun readStartStopSystem(mac: String): Single<OutputState>
    fun writeStartStopSystem(mac: String, enabled: Boolean): Single<OutputState>
}
