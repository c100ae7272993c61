/*
 * Declares the use case contracts for the autostart parameters. Five marker interfaces share one
 * on/off read and write that return OutputState. Keyfob disabling and the remote start algorithm
 * have their own result types. Every method takes the device MAC address and returns a Single.
 */
package usecase

import alarm.protocol.ModeRequest
import alarm.protocol.OutputState
import alarm.protocol.StopMode
import io.reactivex.Single
import remotestart.RemoteStartAlgorithm

/*
 * Autostart parameters of the CAN controller, read and written over Bluetooth by the gateways in
 * package gateway. Each write resolves with the value the device reports back.
 */

/**
 * An on/off autostart parameter.
 */
interface OnOffAutostartParameterUseCase {
    /**
     * Reads and writes share one result type, so the same code can display the answer to either.
     */
    fun readParameter(mac: String): Single<OutputState>
    fun writeParameter(mac: String, value: Boolean): Single<OutputState>
}

/** Starting the engine with the car's standard key. */
interface ControlViaStandardKeyUseCase : OnOffAutostartParameterUseCase

/** Starting the engine from an external input wire. */
interface ControlViaExternalInputUseCase : OnOffAutostartParameterUseCase

/** An external indication while autostart is running. */
interface ExternalIndicationWhenAutostartIsRunningUseCase : OnOffAutostartParameterUseCase

/** Whether the car has a manual gearbox. */
interface ManualGearboxInstalledUseCase : OnOffAutostartParameterUseCase

/** Whether turning Bluetooth off stops autostart. */
interface TurningOffBluetoothUseCase : OnOffAutostartParameterUseCase

/**
 * Disabling autostart with the keyfob: on/off, or a stop mode.
 */
interface DisablingViaKeyfobUseCase {
    fun readParameter(mac: String): Single<ModeRequest>
    /**
     * The parameter can be written two ways, as a plain flag or as a specific StopMode. Both are
     * answered with a ModeRequest rather than an OutputState.
     */
    fun writeParameter(mac: String, value: Boolean): Single<ModeRequest>
    fun writeMode(mac: String, mode: StopMode): Single<ModeRequest>
}

/**
 * The remote start algorithm.
 */
interface RemoteStartAlgorithmUseCase {
    fun readParameter(mac: String): Single<RemoteStartAlgorithm>
    fun writeAlgorithm(mac: String, algorithm: RemoteStartAlgorithm): Single<RemoteStartAlgorithm>
}
