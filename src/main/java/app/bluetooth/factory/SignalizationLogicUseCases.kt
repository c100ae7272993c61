package app.bluetooth.factory

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Provides actions for interaction with an auto selterel blocking setting
 * in an alarm system.
 */
interface SignalizationLogicUseCases {

    /**
     * Sets a new state to an auto selterel blocking logic.
     *
     * @param mac the address of the device.
     * @param state a new state.
     * @return the actual state.
     */
    fun setMode(
        mac: String,
        state: Boolean,
    ): Single<OutputState>

    /**
     * Reads the state of an auto selterel blocking logic.
     *
     * @param mac the address of the device.
     * @return the actual state.
     */
    fun getMode(mac: String): Single<OutputState>
}
