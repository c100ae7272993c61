/*
 * Declares the operations that read and change a device's immobilizer, anti-car-jack and
 * engine-blocking settings, each returning an RxJava Single that emits one result.
 */
package app.device3

import alarm.protocol.AntiCarJackExitMode
import alarm.protocol.BlockMode
import alarm.protocol.OutputState
import io.reactivex.Single
import settings2.AntiRobberyState

interface ImmoBlockService {
    /**
     * Each setter's Single emits a value of the same type as its matching getter.
     */
    fun getImmoAuthModeType(deviceId: String): Single<BlockMode>
    fun setImmoAuthModeType(deviceId: String, type: BlockMode): Single<BlockMode>

    fun getAntiCarJackMode(deviceId: String): Single<AntiRobberyState>
    fun getAntiCarJackExitMode(deviceId: String): Single<AntiCarJackExitMode>

    fun getFactoryImmoBlock(deviceId: String): Single<OutputState>
    fun getBlockAfterEngineStop(deviceId: String): Single<OutputState>
    fun getEngineBlock(deviceId: String): Single<OutputState>

    fun setAntiCarJackMode(deviceId: String, mode: AntiRobberyState): Single<AntiRobberyState>
    /**
     * Unlike the other boolean setters, which emit an OutputState, this one emits an
     * AntiCarJackExitMode.
     */
    fun setImmoAuthMode(deviceId: String, isEnabled: Boolean): Single<AntiCarJackExitMode>
    fun setFactoryImmoBlock(deviceId: String, isEnabled: Boolean): Single<OutputState>
    fun setBlockAfterEngineStop(deviceId: String, isEnabled: Boolean): Single<OutputState>
    fun setEngineBlock(deviceId: String, isEnabled: Boolean): Single<OutputState>
}
