/*
 * Gives each comfort switch and speed setting the name of the parameter service call that carries
 * it, as one-line extension functions. Each function forwards the device MAC and the value
 * unchanged and returns the service's Single as is. Each setting has a getter that yields an
 * OutputState or a speed Int, and a setter that takes the new value. Nothing is cached or
 * combined, so call order and threading come from the services and their subscribers.
 */
package bluetooth.options2

import alarm.protocol.OutputState
import app.vehicle.param.ComfortUseCases
import app.vehicle.param.HandsfreeService
import app.vehicle.param.MirrorsControlService
import app.vehicle.param.ParameterAccessService
import app.vehicle.param.WindowsOpenService
import io.reactivex.Single

/*
 * The comfort view model's names for the calls of the Bluetooth parameter services.
 */

internal fun ComfortUseCases.getComfort(mac: String): Single<OutputState> = getComfortFunction(mac)

/**
 * The setter's Single emits whatever OutputState setComfortFunction returns after the write.
 */
internal fun ComfortUseCases.setComfort(mac: String, enabled: Boolean): Single<OutputState> =
    setComfortFunction(mac, enabled)

/**
 * Hands-free comfort is the handsfree parameter of HandsfreeService.
 */
internal fun HandsfreeService.getHandsFreeComfort(mac: String): Single<OutputState> = getHandsfree(mac)

internal fun HandsfreeService.setHandsFreeComfort(mac: String, enabled: Boolean): Single<OutputState> =
    setHandsfree(mac, enabled)

/**
 * Mirror folding is the mirrors-control parameter.
 */
internal fun MirrorsControlService.getMirrorsFolding(mac: String): Single<OutputState> = getMirrorsControl(mac)

internal fun MirrorsControlService.setMirrorsFolding(mac: String, enabled: Boolean): Single<OutputState> =
    setMirrorsControl(mac, enabled)

/**
 * Ventilation is the windows-open parameter.
 */
internal fun WindowsOpenService.getVentilation(mac: String): Single<OutputState> = getWindowsOpen(mac)

internal fun WindowsOpenService.setVentilation(mac: String, enabled: Boolean): Single<OutputState> =
    setWindowsOpen(mac, enabled)

/** The speed warning switch. */
internal fun ParameterAccessService.getOverspeedComfort(mac: String): Single<OutputState> = getSwitchState(mac)

/**
 * Writes the same switch that getOverspeedComfort reads.
 */
internal fun ParameterAccessService.setOverspeedComfort(mac: String, enabled: Boolean): Single<OutputState> =
    setSwitchState(mac, enabled)

/** The speed at which the warning resets (SPEED_WARNING_RESET_VALUE). */
internal fun ParameterAccessService.getLockSpeed(mac: String): Single<Int> = getLevel(mac)

internal fun ParameterAccessService.setLockSpeed(mac: String, value: Int): Single<Int> = setLevel(mac, value)

/** The speed above which the warning sounds (SPEED_WARNING_VALUE). */
internal fun ParameterAccessService.getOverspeedSpeed(mac: String): Single<Int> = getMaxLevel(mac)

/**
 * Counterpart of getOverspeedSpeed, written through setMaxLevel.
 */
internal fun ParameterAccessService.setOverspeedSpeed(mac: String, value: Int): Single<Int> = setMaxLevel(mac, value)
