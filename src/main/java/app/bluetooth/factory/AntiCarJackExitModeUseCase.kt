package app.bluetooth.factory

import alarm.protocol.AntiCarJackExitMode
import jj.u_2

/**
 * The write call also yields an AntiCarJackExitMode, the same result type as the read call.
 */
interface AntiCarJackExitModeUseCase {
    fun readSystemMode(mac: String): u_2<AntiCarJackExitMode>
    fun writeSystemMode(mac: String, mode: AntiCarJackExitMode): u_2<AntiCarJackExitMode>
}
