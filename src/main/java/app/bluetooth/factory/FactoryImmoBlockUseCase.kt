package app.bluetooth.factory

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * [FactoryImmoBlockUseCase] is used for set or read the state of a parameter that controls
 * the factory selterel block.
 */
interface FactoryImmoBlockUseCase {

    /**
     * Sets a new state of the factory selterel block.
     *
     * @param mac the address of the device.
     * @param state a new state.
     * @return the current state.
     */
    fun setMode(
        mac: String,
        state: Boolean,
    ): Single<OutputState>

    /**
     * Reads a state of the factory selterel block.
     *
     * @param mac the address of the device.
     * @return the current state.
     */
    fun getMode(mac: String): Single<OutputState>
}
