/*
 * Each pair below passes read(mac) and write(mac, value) straight to one call on a use case. It
 * adds no logic, threading or error handling, so each Single behaves exactly like the Single of
 * the call it wraps. The receiver type alone picks the target, which matters because several use
 * cases share the names getMode and setMode. Only the service mode timeout write changes its
 * argument, widening Int to Long, and the alarm button set can be read but not written. The two
 * DigitsState companion properties at the end name the states the view model shows while a time
 * value is pending and after it fails.
 */
package app.bluetooth.options

import alarm.protocol.BlockMode
import alarm.protocol.ButtonSet
import alarm.protocol.ContactMode
import alarm.protocol.OutputState
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.factory.AlarmButtonUseCase
import app.bluetooth.factory.AnalogBlockLogicTypeUseCase
import app.bluetooth.factory.AntiCarJackUseCase
import app.bluetooth.factory.DeviceStateRepository
import app.bluetooth.factory.EngineBlockUseCase
import app.bluetooth.factory.FactoryImmoBlockUseCase
import app.bluetooth.factory.ImmoAuthModeTypeUseCase
import app.bluetooth.factory.OrangeWirePurposeUseCases
import app.bluetooth.factory.ParkingTimeUseCases
import app.bluetooth.factory.ServiceModeTimeoutUseCases
import app.bluetooth.factory.SignalizationLogicUseCases
import app.bluetooth.factory.SirenSignalsUseCases
import app.bluetooth.factory.StartStopSystemUseCases
import app.device5.DigitsState
import io.reactivex.Single
import settings2.AntiRobberyState
import settings2.OrangeWireType
import settings2.SmartRegType

/*
 * The safety options screen reads and writes every option through one vocabulary, read(mac) and
 * write(mac, value); these map it onto the BLE use cases of app.bluetooth.factory. Each call
 * returns the state the device reports back.
 */

/** Start taboo (engine start block). */
internal fun EngineBlockUseCase.read(mac: String): Single<OutputState> = readSystemState(mac)
/**
 * The Boolean reaches writeSystemState unchanged.
 */
internal fun EngineBlockUseCase.write(mac: String, on: Boolean): Single<OutputState> =
    writeSystemState(mac, on)

/**
 * The view model's additional option switch reads and writes through getImmoBlockLogic and
 * setImmoBlockLogic.
 */
internal fun AdditionalOptionUseCases.read(mac: String): Single<OutputState> = getImmoBlockLogic(mac)
internal fun AdditionalOptionUseCases.write(mac: String, on: Boolean): Single<OutputState> =
    setImmoBlockLogic(mac, on)

/**
 * The start-stop switch is mapped onto readStartStopSystem and writeStartStopSystem.
 */
internal fun StartStopSystemUseCases.read(mac: String): Single<OutputState> = readStartStopSystem(mac)
internal fun StartStopSystemUseCases.write(mac: String, on: Boolean): Single<OutputState> =
    writeStartStopSystem(mac, on)

/** Additional (factory) selterel block. */
internal fun FactoryImmoBlockUseCase.read(mac: String): Single<OutputState> = getMode(mac)
/**
 * getMode and setMode here belong to FactoryImmoBlockUseCase, which the view model holds under the
 * alias AdditionalImmobilizerUseCases.
 */
internal fun FactoryImmoBlockUseCase.write(mac: String, on: Boolean): Single<OutputState> =
    setMode(mac, on)

/**
 * These use the same method names as the factory block pair above but on a different receiver, so
 * the signalization switch never reaches FactoryImmoBlockUseCase.
 */
internal fun SignalizationLogicUseCases.read(mac: String): Single<OutputState> = getMode(mac)
internal fun SignalizationLogicUseCases.write(mac: String, on: Boolean): Single<OutputState> =
    setMode(mac, on)

/**
 * The siren signals switch uses getSirenInfo and setSirenInfo, and both carry OutputState.
 */
internal fun SirenSignalsUseCases.read(mac: String): Single<OutputState> = getSirenInfo(mac)
internal fun SirenSignalsUseCases.write(mac: String, on: Boolean): Single<OutputState> =
    setSirenInfo(mac, on)

/** The panic (alarm) button set registered in the device. */
internal fun AlarmButtonUseCase.read(mac: String): Single<ButtonSet> = getDeviceInfo(mac)

/**
 * The value type is AntiRobberyState, and the view model imports this use case under the alias
 * AntiRobberyUseCases.
 */
internal fun AntiCarJackUseCase.read(mac: String): Single<AntiRobberyState> = getMode(mac)
internal fun AntiCarJackUseCase.write(mac: String, state: AntiRobberyState): Single<AntiRobberyState> =
    setMode(mac, state)

/** Smartphone registration (pairing) mode. */
internal fun DeviceStateRepository.read(mac: String): Single<SmartRegType> = getPairingMode(mac)
/**
 * The pairing mode travels as SmartRegType in both directions.
 */
internal fun DeviceStateRepository.write(mac: String, state: SmartRegType): Single<SmartRegType> =
    setPairingMode(mac, state)

/**
 * The orange wire purpose goes through getAntiCarJackMode and setAntiCarJackMode of
 * OrangeWirePurposeUseCases, not through AntiCarJackUseCase.
 */
internal fun OrangeWirePurposeUseCases.read(mac: String): Single<OrangeWireType> = getAntiCarJackMode(mac)
internal fun OrangeWirePurposeUseCases.write(mac: String, type: OrangeWireType): Single<OrangeWireType> =
    setAntiCarJackMode(mac, type)

/** Service mode off timeout; timeMs is a time in milliseconds. */
internal fun ServiceModeTimeoutUseCases.read(mac: String): Single<DigitsState> = readDriveTimeout(mac)
/**
 * toLong() widens the value and keeps its sign, so 135000 arrives as 135000L and a negative Int
 * stays negative.
 */
internal fun ServiceModeTimeoutUseCases.write(mac: String, timeMs: Int): Single<DigitsState> =
    writeDriveTimeout(mac, timeMs.toLong())

/** Parking timeout; timeMs is a time in milliseconds. */
internal fun ParkingTimeUseCases.read(mac: String): Single<DigitsState> = readDeviceConfig(mac)
/**
 * The Long is passed on as it is, so the caller decides how the milliseconds are formed;
 * setParkingTime() passes an unsigned 32-bit total.
 */
internal fun ParkingTimeUseCases.write(mac: String, timeMs: Long): Single<DigitsState> =
    writeDeviceConfig(mac, timeMs)

/**
 * This pair reads and writes BlockMode, including SLAVE if the device reports it.
 */
internal fun ImmoAuthModeTypeUseCase.read(mac: String): Single<BlockMode> = getImmoAuthMode(mac)
internal fun ImmoAuthModeTypeUseCase.write(mac: String, mode: BlockMode): Single<BlockMode> =
    setImmoAuthMode(mac, mode)

/**
 * ContactMode is read and written through readWireType and writeWireType.
 */
internal fun AnalogBlockLogicTypeUseCase.read(mac: String): Single<ContactMode> = readWireType(mac)
internal fun AnalogBlockLogicTypeUseCase.write(mac: String, mode: ContactMode): Single<ContactMode> =
    writeWireType(mac, mode)

/** A time value being sent or read: shows the progress of the time row. */
internal val DigitsState.DurationValueCompanion.Sending: DigitsState
    get() = DigitsState.EmptyDuration

/** A time value that could not be read or saved: shows the refresh button of the time row. */
internal val DigitsState.DurationValueCompanion.ErrorSaving: DigitsState
    get() = DigitsState.InvalidDuration
