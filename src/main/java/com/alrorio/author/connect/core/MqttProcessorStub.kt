/*
 * Stands in for the MQTT processor with canned results and no network traffic. Status and param
 * commands answer at once, service mode and car blocking answer on the main thread after 2000 ms,
 * and the other commands never call their listener. Delayed answers are queued on a single
 * main-looper Handler that cancelCommand clears.
 */
package com.alrorio.author.connect.core

import android.os.Handler
import android.os.Looper

import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.rest.RestResult

class MqttProcessorStub : IMqttProcessor {
    /**
     * Bound to the main looper, so delayed listener calls run on the main thread whichever thread
     * issued the command.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Like lockDoor, startEngine and requestCoordinate, returns without ever invoking the
     * listener, so a caller waiting for this answer gets none.
     */
    override fun getSysInfo(listener: IMqttProcessor.GetSysInfoListener, deviceType: String) {
        return
    }

    override fun getStatus(listener: IMqttProcessor.GetStatusListener) {
        listener.onGetStatus(
            MqttResult(
                RestResult.RR_SUCCESS,
                CommandResult.CAN_STATUS_RECEIVED, null
            )
        )
    }

    /**
     * Both param commands answer synchronously with RR_WRONG_COMMAND and no payload, so every
     * param read or write looks rejected.
     */
    override fun sendSetParamCommand(cmd: GetSetParamCommand, listener: IMqttProcessor.GetSetParamListener) {
        listener.onResponse(
            MqttResult(RestResult.RR_WRONG_COMMAND,
                null,
                null
            )
        )
    }

    override fun sendGetParamCommand(cmd: GetSetParamCommand, listener: IMqttProcessor.GetSetParamListener) {
        listener.onResponse(
            MqttResult(RestResult.RR_WRONG_COMMAND,
                null,
                null
            )
        )
    }

    override fun lockDoor(lock: Boolean, listener: IMqttProcessor.DoorLockListener) {
        return
    }

    override fun setServiceMode(arm: Boolean, listener: IMqttProcessor.SetServiceModeListener) {
        handler.postDelayed({
            listener.onSetServiceMode(
                MqttResult(
                    RestResult.RR_SUCCESS,
                    CommandResult.CAN_STATUS_RECEIVED,
                    null
                )
            )
        }, 2000)
    }
    override fun cancelCommand() {
        // Passing null removes every pending callback and message on this handler, dropping any
        // delayed answer that has not yet been delivered.
        handler.removeCallbacksAndMessages(null)
    }

    override fun startEngine(start: Boolean, type: Int, listener: IMqttProcessor.StartEngineListener) {
        return
    }

    override fun blockCar(block: Boolean, listener: IMqttProcessor.BlockCarListener) {
        handler.postDelayed({
            listener.onBlockCar(
                MqttResult(
                    RestResult.RR_SUCCESS,
                    if (block) {
                        CommandResult.CAR_BLOCK
                    } else {
                        CommandResult.CAR_UNBLOCK
                    },
                    null
                )
            )
        }, 2000)
    }

    override fun requestCoordinate(listener: IMqttProcessor.GetCoordinateListener, type: AuthorCommandCode) {
        return
    }
}
