/*
 * Declares reads and writes for three vehicle outputs (unlock by ignition, the start-stop system
 * and lock by speed), and each call answers with a Single of OutputState.
 */
package app.ignition

import alarm.protocol.OutputState
import io.reactivex.rxjava3.core.Single

interface VehicleControl {

    /*Unlock by ignition*/
    fun setUnlockByIgnition(mac: String, value: Boolean) : Single<OutputState>
    fun unlockByIgnition(mac: String) : Single<OutputState>
    fun setStartStopSystem(mac: String, value: Boolean) : Single<OutputState>
    fun lockBySpeed(mac: String) : Single<OutputState>
    fun startStopSystem(mac: String) : Single<OutputState>
    fun setLockBySpeed(mac: String, value: Boolean) : Single<OutputState>
}
