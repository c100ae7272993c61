package app.bluetooth.factory

import io.reactivex.Single
import settings2.AntiRobberyState

/**
 * Provides operations with anti car jack modes.
 */
interface AntiCarJackUseCase {

    /**
     * Set up a new state to an anti car jack system.
     *
     * @param mac the address of the device.
     * @param mode a new state.
     * @return the current state.
     */
    fun setMode(
        mac: String,
        mode: AntiRobberyState,
    ): Single<AntiRobberyState>

    /**
     * Reads the state of an anti car jack system.
     *
     * @param mac the address of the device.
     * @return the current state.
     */
    fun getMode(mac: String): Single<AntiRobberyState>
}
