/*
 * Implements VehicleControl by passing each read or write to one of three Bluetooth services and
 * converting the resulting single; it keeps no state beyond those services. The getter names
 * differ from the services' names: unlockByIgnition calls getUnlockByIgnition, and startStopSystem
 * calls readStartStopSystem.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import app.bluetooth.factory.StartStopSystemUseCases
import app.ignition.VehicleControl
import io.reactivex.rxjava3.core.Single

/**
 * The IGLA X comfort options (lock by speed, unlock by ignition, start-stop system) over
 * Bluetooth. The Bluetooth repositories answer with RxJava 2 singles; each one is handed on as the
 * RxJava 3 single VehicleControl promises, through the Reactive Streams publisher both versions
 * speak, so disposing the result still cancels the request on the device.
 */
class BluetoothVehicleControl(
    private val lockBySpeed: LockBySpeedService,
    private val unlockByIgnition: IgnitionUnlockRepository,
    private val startStopSystem: StartStopSystemUseCases,
) : VehicleControl {

    override fun setUnlockByIgnition(mac: String, value: Boolean): Single<OutputState> =
        unlockByIgnition.setUnlockByIgnition(mac, value).toV3()

    override fun unlockByIgnition(mac: String): Single<OutputState> =
        unlockByIgnition.getUnlockByIgnition(mac).toV3()

    override fun setStartStopSystem(mac: String, value: Boolean): Single<OutputState> =
        startStopSystem.writeStartStopSystem(mac, value).toV3()

    override fun lockBySpeed(mac: String): Single<OutputState> =
        lockBySpeed.getLockBySpeed(mac).toV3()

    override fun startStopSystem(mac: String): Single<OutputState> =
        startStopSystem.readStartStopSystem(mac).toV3()

    override fun setLockBySpeed(mac: String, value: Boolean): Single<OutputState> =
        lockBySpeed.setLockBySpeed(mac, value).toV3()

    /**
     * toFlowable emits the single's one value and then completes, and Single.fromPublisher takes
     * that item as its result. An error passes through as the new single's error.
     */
    private fun <T : Any> io.reactivex.Single<T>.toV3(): Single<T> = Single.fromPublisher(toFlowable())
}
