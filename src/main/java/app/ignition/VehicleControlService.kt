/*
 * Implements VehicleControl by forwarding every call unchanged to one of three use-case objects
 * given in the constructor. Lock-by-speed calls go to LockBySpeedUseCases, start-stop calls go to
 * StartStopSystemUseCases, and unlock-by-ignition calls go to IgnitionUnlockRepository. It adds no
 * state, threading or error handling of its own, so each returned Single behaves exactly as the
 * delegate's does.
 */
package app.ignition

import alarm.protocol.OutputState
import app.vehicle.usecases.StartStopSystemUseCases
import app.vehicle.usecases.IgnitionUnlockRepository
import app.vehicle.usecases.LockBySpeedUseCases
import io.reactivex.rxjava3.core.Single

class VehicleControlService(
    private val lockBySpeedUseCases: LockBySpeedUseCases,
    private val unlockByIgnitionUseCases: IgnitionUnlockRepository,
    private val startStopSystemUseCases: StartStopSystemUseCases,
) : VehicleControl {

    /**
     * The interface names this parameter mac, but here it is deviceId, and it is passed on
     * unchanged.
     */
    override fun setUnlockByIgnition(deviceId: String, value: Boolean): Single<OutputState> {
        return unlockByIgnitionUseCases.setUnlockByIgnition(deviceId, value)
    }

    override fun unlockByIgnition(deviceId: String): Single<OutputState> {
        return unlockByIgnitionUseCases.unlockByIgnition(deviceId)
    }

    override fun setStartStopSystem(deviceId: String, value: Boolean): Single<OutputState> {
        return startStopSystemUseCases.setStartStopSystem(deviceId, value)
    }

    override fun lockBySpeed(deviceId: String): Single<OutputState> {
        return lockBySpeedUseCases.lockBySpeed(deviceId)
    }

    override fun startStopSystem(deviceId: String): Single<OutputState> {
        return startStopSystemUseCases.startStopSystem(deviceId)
    }

    override fun setLockBySpeed(deviceId: String, value: Boolean): Single<OutputState> {
        return lockBySpeedUseCases.setLockBySpeed(deviceId, value)
    }
}
