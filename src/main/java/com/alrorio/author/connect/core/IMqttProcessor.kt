/*
 * Declares the commands a device processor offers: door lock, engine start, car blocking,
 * coordinates, status, service mode, system info and parameter get and set. Each command takes a
 * listener that receives an MqttResult typed to that command's reply. Most listeners are fun
 * interfaces, so callers can pass lambdas.
 */
package com.alrorio.author.connect.core

import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.DoorLockReply
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.commands.GetSysInfoReply
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.commands.StartEngineReply
import com.alrorio.author.connect.core.commands.can.CANBlockCarReply
import com.alrorio.author.connect.core.commands.can.CANGetStatusReply
import com.alrorio.author.connect.core.commands.can.CANSetServiceModeReply
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.rest.SendCommandResponse

interface IMqttProcessor {
    fun lockDoor(locked: Boolean, listener: DoorLockListener)

    fun startEngine(start: Boolean, timeout: Int, listener: StartEngineListener)

    fun blockCar(block: Boolean, listener: BlockCarListener)

    /**
     * The caller supplies the command code that goes with the coordinate request.
     */
    fun requestCoordinate(listener: GetCoordinateListener, command: AuthorCommandCode)

    fun getStatus(listener: GetStatusListener)

    fun setServiceMode(serviceMode: Boolean, listener: SetServiceModeListener)

    /**
     * Unlike the other commands, this one takes the device id explicitly.
     */
    fun getSysInfo(listener: GetSysInfoListener, deviceId: String)

    /**
     * Get and set share GetSetParamCommand and GetSetParamListener, so both report through the
     * same GsmGetSetParamReply type.
     */
    fun sendGetParamCommand(getSetParamCommand: GetSetParamCommand, listener: GetSetParamListener)

    fun sendSetParamCommand(getSetParamCommand: GetSetParamCommand, listener: GetSetParamListener)

    /**
     * Takes no arguments, so it cannot name a command; what it cancels is up to the
     * implementation.
     */
    fun cancelCommand()

    /**
     * A plain interface, not a fun interface, so Kotlin callers cannot pass a lambda; it receives
     * a SendCommandResponse rather than an MqttResult.
     */
    interface CommandProcessingListener {
        fun onCommandProcessed(sendCommandResponse: SendCommandResponse)
    }

    /**
     * Being a fun interface, it can be passed as a lambda, for example lockDoor(true) { result ->
     * ... }.
     */
    fun interface DoorLockListener {
        fun onDoorLock(result: MqttResult<DoorLockReply>)
    }

    fun interface BlockCarListener {
        fun onBlockCar(result: MqttResult<CANBlockCarReply>)
    }

    fun interface GetCoordinateListener {
        fun onGetCoordinate(result: MqttResult<GetCoordinateReply>)
    }

    fun interface StartEngineListener {
        fun onStartEngine(result: MqttResult<StartEngineReply>)
    }

    fun interface GetStatusListener {
        fun onGetStatus(result: MqttResult<CANGetStatusReply>)
    }

    fun interface SetServiceModeListener {
        fun onSetServiceMode(result: MqttResult<CANSetServiceModeReply>)
    }

    fun interface GetSysInfoListener {
        fun onGetSysInfo(result: MqttResult<GetSysInfoReply>)
    }

    fun interface GetSetParamListener {
        fun onResponse(result: MqttResult<GsmGetSetParamReply>)
    }
}
