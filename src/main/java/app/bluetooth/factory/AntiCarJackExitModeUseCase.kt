/*
 * Contract for reading and writing an AntiCarJackExitMode on the device at a MAC, each call
 * returning an RxJava Single.
 */
package app.bluetooth.factory

import alarm.protocol.AntiCarJackExitMode
import io.reactivex.Single

interface AntiCarJackExitModeUseCase {
    fun readSystemMode(mac: String): Single<AntiCarJackExitMode>
    fun writeSystemMode(mac: String, mode: AntiCarJackExitMode): Single<AntiCarJackExitMode>
}
