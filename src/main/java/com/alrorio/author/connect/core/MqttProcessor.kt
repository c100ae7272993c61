/*
 * Each public command method builds its frame with the current modem timestamp and names the
 * parser for the returned frame and the listener method to call. send does the shared work. It
 * wraps the frame with this device's login, password and timeout, takes the first response,
 * converts it with toResult or turns a failure into an error result, and switches to the main
 * thread. The subscriptions in commands are the only shared state, and the processor stays usable
 * after they are cleared.
 */
package com.alrorio.author.connect.core

import com.alrorio.author.connect.core.commands.AuthorCommand
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.AuthorReply
import com.alrorio.author.connect.core.commands.AutostartEngineAction
import com.alrorio.author.connect.core.commands.DoorLockCommand
import com.alrorio.author.connect.core.commands.DoorLockReply
import com.alrorio.author.connect.core.commands.GetCoordinateCommand
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.commands.GetSysInfoCommand
import com.alrorio.author.connect.core.commands.GetSysInfoReply
import com.alrorio.author.connect.core.commands.GsmGetParamCommand
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.commands.GsmSetParamCommand
import com.alrorio.author.connect.core.commands.StartEngineCommand
import com.alrorio.author.connect.core.commands.StartEngineReply
import com.alrorio.author.connect.core.commands.can.CANBlockCarCommand
import com.alrorio.author.connect.core.commands.can.CANBlockCarReply
import com.alrorio.author.connect.core.commands.can.CANGetStatusCommand
import com.alrorio.author.connect.core.commands.can.CANGetStatusReply
import com.alrorio.author.connect.core.commands.can.CANSetServiceModeCommand
import com.alrorio.author.connect.core.commands.can.CANSetServiceModeReply
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandResponse
import com.alrorio.author.connect.core.rest.SendCommandService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * Sends car commands for one device through the server's command endpoint (POST api/v1/io/ with
 * {login, password, timeout, data = Base64 of the command frame}); the server relays the frame to
 * the modem and returns the modem's reply frame in the same encoding.
 *
 * Every listener is answered once, on the main thread, with an MqttResult:
 * - the server's RestResult (RR_SUCCESS when the modem answered), or RR_NO_INTERNET / RR_HTTP_* /
 *   RR_WRONG_RESPONSE when the call itself failed;
 * - the reply parsed from the returned frame and its CommandResult (WRONG_REPLY when the frame does
 *   not parse as the expected reply); both null when the server reported no success.
 *
 * cancelCommand drops every command still in flight; their listeners are not called.
 *
 * @param timeout how long the server waits for the modem, in milliseconds, sent with each command.
 */
class MqttProcessor(
    private val device: Device,
    private val timeout: Int,
    private val sendCommandService: SendCommandService
) : IMqttProcessor {

    /**
     * Holds the subscription of every command sent since the last clear.
     */
    private val commands = CompositeDisposable()

    override fun lockDoor(locked: Boolean, listener: IMqttProcessor.DoorLockListener) {
        // If DoorLockReply.fromData returns null, toResult reports WRONG_REPLY.
        send(DoorLockCommand(commandTimestamp(), locked), { DoorLockReply.fromData(it) }) {
            listener.onDoorLock(it)
        }
    }

    /**
     * timeout is the engine run time the modem is asked for; it travels as one byte and is sent
     * only with a start.
     */
    override fun startEngine(start: Boolean, timeout: Int, listener: IMqttProcessor.StartEngineListener) {
        // The same action goes to StartEngineReply.fromData, which decodes the returned frame for
        // that action.
        val action = if (start) AutostartEngineAction.START else AutostartEngineAction.STOP
        send(StartEngineCommand(commandTimestamp(), start, timeout.toByte()), { StartEngineReply.fromData(it, action) }) {
            listener.onStartEngine(it)
        }
    }

    override fun blockCar(block: Boolean, listener: IMqttProcessor.BlockCarListener) {
        send(CANBlockCarCommand(commandTimestamp(), block), { CANBlockCarReply.fromData(it) }) {
            listener.onBlockCar(it)
        }
    }

    override fun requestCoordinate(listener: IMqttProcessor.GetCoordinateListener, command: AuthorCommandCode) {
        // The command code is used twice: in the outgoing frame and again by
        // GetCoordinateReply.fromData when it parses the returned frame.
        send(GetCoordinateCommand(commandTimestamp(), command), { GetCoordinateReply.fromData(it, command) }) {
            listener.onGetCoordinate(it)
        }
    }

    /**
     * The status frame carries only the timestamp.
     */
    override fun getStatus(listener: IMqttProcessor.GetStatusListener) {
        send(CANGetStatusCommand(commandTimestamp()), { CANGetStatusReply.fromData(it) }) {
            listener.onGetStatus(it)
        }
    }

    override fun setServiceMode(serviceMode: Boolean, listener: IMqttProcessor.SetServiceModeListener) {
        send(CANSetServiceModeCommand(commandTimestamp(), serviceMode), { CANSetServiceModeReply.fromData(it) }) {
            listener.onSetServiceMode(it)
        }
    }

    /**
     * The command frame names no device, so the request goes out with this processor's device
     * credentials; deviceId is not sent.
     */
    override fun getSysInfo(listener: IMqttProcessor.GetSysInfoListener, deviceId: String) {
        send(GetSysInfoCommand(commandTimestamp()), { GetSysInfoReply.fromData(it) }) {
            listener.onGetSysInfo(it)
        }
    }

    override fun sendGetParamCommand(getSetParamCommand: GetSetParamCommand, listener: IMqttProcessor.GetSetParamListener) {
        // Get and set share one reply type, built by its constructor rather than a fromData
        // parser; if the constructor throws a RuntimeException, toResult reports WRONG_REPLY.
        send(GsmGetParamCommand(commandTimestamp(), getSetParamCommand), { GsmGetSetParamReply(it) }) {
            listener.onResponse(it)
        }
    }

    override fun sendSetParamCommand(getSetParamCommand: GetSetParamCommand, listener: IMqttProcessor.GetSetParamListener) {
        // Differs from sendGetParamCommand only in the command frame type.
        send(GsmSetParamCommand(commandTimestamp(), getSetParamCommand), { GsmGetSetParamReply(it) }) {
            listener.onResponse(it)
        }
    }

    override fun cancelCommand() {
        // clear() disposes the pending calls but keeps the container usable for later commands.
        commands.clear()
    }

    /**
     * parse turns the returned frame into the typed reply or null; deliver hands the finished
     * MqttResult to the caller's listener.
     */
    private fun <T : AuthorReply> send(
        command: AuthorCommand,
        parse: (ByteArray) -> T?,
        deliver: (MqttResult<T>) -> Unit
    ) {
        // Credentials are read from device on every call, so the request carries whatever login
        // and password it holds at that moment.
        val request = SendCommandRequest(device.login(), device.password(), timeout, command.toByteArray())
        // firstOrError takes only the first response. A stream that completes empty or fails
        // reaches onErrorReturn, where restResultOf maps the throwable to a RestResult and the
        // reply fields stay null. Parsing runs before observeOn, on whatever thread the service
        // emits on, and only the delivery moves to the main thread.
        commands.add(
            sendCommandService.sendCommand(request)
                .firstOrError()
                .map { response -> toResult(response, parse) }
                .onErrorReturn { error -> MqttResult<T>(restResultOf(error), null, null) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result -> deliver(result) })
        )
    }

    private fun <T : AuthorReply> toResult(response: SendCommandResponse, parse: (ByteArray) -> T?): MqttResult<T> {
        // A response without a result counts as RR_WRONG_RESPONSE, so a null RestResult never
        // reaches the listener.
        val restResult = response.result ?: RestResult.RR_WRONG_RESPONSE
        if (restResult != RestResult.RR_SUCCESS) {
            return MqttResult(restResult, null, null)
        }
        // The reply parsers return null for a frame of the wrong size or command code, and some
        // throw on a frame that is too short.
        val reply = try {
            parse(response.data())
        } catch (e: RuntimeException) {
            null
        }
        // getCommandResult throws for an argument code the reply class does not know.
        val commandResult = try {
            // Example: if a reply parses but commandResult throws for an unknown argument code,
            // the listener gets WRONG_REPLY with that reply still attached.
            reply?.commandResult ?: CommandResult.WRONG_REPLY
        } catch (e: IllegalStateException) {
            CommandResult.WRONG_REPLY
        }
        // On success the listener sees RR_SUCCESS with either the parsed reply and its own result,
        // or a null reply and WRONG_REPLY.
        return MqttResult(restResult, commandResult, reply)
    }

    private companion object {
        /**
         * Modem timestamps count seconds since 2016-01-01 (see DateTimeUtils).
         */
        private val ATLAS_EPOCH = DateTime(2016, 1, 1, 0, 0, 0, 0)

        /**
         * Counts whole seconds, truncated: 90.7 seconds after ATLAS_EPOCH gives 90. It is taken
         * when each command object is built, before the request is sent.
         */
        fun commandTimestamp(): Long =
            Seconds.secondsBetween(ATLAS_EPOCH, DateTime.now()).seconds.toLong()
    }
}
