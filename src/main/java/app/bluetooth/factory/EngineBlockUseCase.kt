/*
 * Contract for switching an engine block output on or off, and for reading its OutputState, by
 * MAC.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import io.reactivex.Single

interface EngineBlockUseCase {
    fun writeSystemState(mac: String, on: Boolean): Single<OutputState>
    fun readSystemState(mac: String): Single<OutputState>
}
