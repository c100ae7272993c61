/*
 * Adapts callback-based MQTT calls to RxJava Singles. Each public command passes a flag to one of
 * two processor calls, and every reply goes through onReply, which chooses between success and a
 * ServerException. The work sits inside Single.create, so nothing is sent until subscription, and
 * every new subscription sends again and reads the duration preference anew.
 */
package quickactioncommands

import android.content.SharedPreferences
import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.rest.RestResult
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Sends the quick action commands over MQTT. The engine start uses the autostart duration the user
 * chose in the settings (preference default_autostart_duration, 15 by default), as the controller
 * screen does.
 */
class QuickActionCommandFactory(
    private val mqttProcessor: IMqttProcessor,
    private val preferences: SharedPreferences
) : QuickActionUseCase {

    override fun startEngine(): Single<CommandResult> = sendEngineCommand(true)

    override fun stopEngine(): Single<CommandResult> = sendEngineCommand(false)

    override fun lockDoors(): Single<CommandResult> = sendLockCommand(true)

    override fun unlockDoors(): Single<CommandResult> = sendLockCommand(false)

    private fun sendEngineCommand(start: Boolean): Single<CommandResult> =
        Single.create { emitter ->
            // Narrowed to a byte like the controller screen does before sending.
            val duration = preferences.getInt(AUTOSTART_DURATION_KEY, DEFAULT_AUTOSTART_DURATION).toByte()
            // The narrowed value goes back to Int: a stored 15 stays 15, while values outside
            // -128..127 wrap, so 200 becomes -56.
            mqttProcessor.startEngine(start, duration.toInt()) { result -> onReply(emitter, result) }
        }

    private fun sendLockCommand(lock: Boolean): Single<CommandResult> =
        Single.create { emitter ->
            mqttProcessor.lockDoor(lock) { result -> onReply(emitter, result) }
        }

    /**
     * A failed request (REST result other than success) or a reply without a command result is
     * passed on as a ServerException carrying the REST result.
     */
    private fun onReply(emitter: SingleEmitter<CommandResult>, result: MqttResult<*>) {
        // Once the subscriber has disposed, a late reply is dropped instead of emitted.
        if (emitter.isDisposed) {
            return
        }
        val commandResult = result.commandResult
        // Both must hold: a successful REST result with no command result still fails, as
        // ServerException(RR_SUCCESS).
        if (result.restResult == RestResult.RR_SUCCESS && commandResult != null) {
            emitter.onSuccess(commandResult)
        } else {
            emitter.onError(ServerException(result.restResult))
        }
    }

    private companion object {
        const val AUTOSTART_DURATION_KEY = "default_autostart_duration"
        const val DEFAULT_AUTOSTART_DURATION = 15
    }
}
