package app.bluetooth.factory

import alarm.protocol.OutputState
import jj.u_2

/**
 * Same shape as StartStopSystemUseCases: a Boolean goes in and an OutputState comes back.
 */
interface EngineBlockUseCase {
    fun writeSystemState(mac: String, on: Boolean): u_2<OutputState>
    fun readSystemState(mac: String): u_2<OutputState>
}
