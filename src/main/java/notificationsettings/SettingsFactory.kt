/*
 * Turns setting reads and writes into command bytes and sends them with the device id and key
 * through send. Replies are checked in two layers: send rejects a non-success REST result, and
 * writeSetting then also checks the write reply's own success flag. Only the first response is
 * used, and a stream that ends without one fails. Work is subscribed on the io scheduler and no
 * observeOn is set, so results arrive on whichever thread the service emits them.
 */
package notificationsettings

import auth.Credentials
import com.alrorio.author.connect.core.commands.WriteSettingCommand
import com.alrorio.author.connect.core.commands.read.ReadSettingResult
import com.alrorio.author.connect.core.commands.read.ReadSettingsCommand
import com.alrorio.author.connect.core.commands.read.ReadSettingsReply
import com.alrorio.author.connect.core.commands.write.WriteSettingReply
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandResponse
import com.alrorio.author.connect.core.rest.SendCommandService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Sends the read and write setting commands for the signed-in device through the command service.
 */
class SettingsFactory(
    private val deviceAuthInfo: Credentials,
    private val sendCommandService: SendCommandService
) : SettingsUseCase {

    /**
     * Reads all the requested ids in one command and returns the settings list parsed from that
     * single reply.
     */
    override fun readSettings(settingIds: List<Long>): Single<List<ReadSettingResult>> =
        send(ReadSettingsCommand(0L, settingIds).toByteArray())
            .map { ReadSettingsReply.from(it.data()).settings }

    override fun writeSetting(settingId: Long, value: ByteArray): Completable =
        send(WriteSettingCommand(0L, settingId, value).toByteArray())
            .flatMapCompletable { response ->
                if (WriteSettingReply.from(response.data()).isSuccess) {
                    Completable.complete()
                } else {
                    // At this point the REST result was a success or null, so the exception
                    // carries that success result, or RR_INTERNAL_ERROR when it was null.
                    Completable.error(ServerException(response.result ?: RestResult.RR_INTERNAL_ERROR))
                }
            }

    /**
     * A reply whose REST result is not a success fails with that result as a ServerException.
     */
    private fun send(command: ByteArray): Single<SendCommandResponse> =
        sendCommandService
            .sendCommand(
                SendCommandRequest(deviceAuthInfo.deviceId, deviceAuthInfo.deviceKey, COMMAND_TIMEOUT, command)
            )
            .firstOrError()
            .flatMap { response ->
                val result = response.result
                // A null result counts as success here, so such a reply goes on to be parsed by
                // the caller.
                if (result == null || result == RestResult.RR_SUCCESS) {
                    Single.just(response)
                } else {
                    Single.error(ServerException(result))
                }
            }
            .subscribeOn(Schedulers.io())

    private companion object {
        const val COMMAND_TIMEOUT = 10000
    }
}
