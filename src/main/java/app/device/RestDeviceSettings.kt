/*
 * Implements DeviceSettingsApi with a REST gateway for named parameters and a command service for
 * numbered settings, always identifying the device by the credentials' device id and key.
 * Parameter calls go straight to the gateway, with booleans sent as "on"/"off". Reads send two
 * read commands, merge the replies and decode each into a setting id and value; writes send one
 * write command carrying a single byte.
 */
package app.device

import auth.Credentials as AuthInfo
import app.util.bytes.ByteUtils
import com.alrorio.author.connect.core.commands.ReadSettingCommand
import com.alrorio.author.connect.core.commands.ReadSettingReply
import com.alrorio.author.connect.core.commands.WriteSettingCommand
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandResponse
import com.alrorio.author.connect.core.rest.SendCommandService
import io.reactivex.Observable
import io.reactivex.Single

internal class RestDeviceSettings(
    private val restGateway: RestGateway,
    private val commandService: SendCommandService,
    private val deviceAuthInfo: AuthInfo
) : DeviceSettingsApi {

    override fun setParameter(
        parameterName: String,
        state: Boolean
    ): Single<Unit> {
        return restGateway.setDeviceParameterRequest(
            deviceAuthInfo.deviceId,
            deviceAuthInfo.deviceHash,
            parameterName,
            OnOffState.fromBoolean(state).value
        )
    }

    override fun getParameter(parameterName: String): Single<Boolean> {
        return restGateway.getDeviceParameterRequest(
            deviceAuthInfo.deviceId,
            deviceAuthInfo.deviceHash,
            parameterName
        )
    }

    override fun readSettings(
        firstSettingId: Long,
        secondSettingId: Long,
        responseCommandId: Int
    ): Observable<Pair<Long, Int>> {
        // Both read commands are built the same way and differ only in the setting id.
        val firstReadSettingsCommand = ReadSettingCommand(0L, firstSettingId)
        val secondReadSettingsCommand = ReadSettingCommand(0L, secondSettingId)
        // merge subscribes to both requests at once, so replies arrive in completion order rather
        // than request order, and the id inside each reply is what tells them apart; an error from
        // either request ends the merged stream.
        return Observable.merge(
            sendReadCommand(firstReadSettingsCommand, responseCommandId),
            sendReadCommand(secondReadSettingsCommand, responseCommandId)
        ).map { commandResponse ->
            ReadSettingReply.fromData(commandResponse.data()).settingId to
                    ByteUtils.bytesToLong(ReadSettingReply.fromData(commandResponse.data()).value()).toInt()
        }
    }

    override fun writeSetting(
        responseCommandId: Int,
        settingId: Long,
        value: Int
    ): Observable<SendCommandResponse> {
        return commandService.sendCommand(
            SendCommandRequest(
                deviceAuthInfo.deviceId,
                deviceAuthInfo.deviceHash,
                responseCommandId,
                WriteSettingCommand(0L, settingId, byteArrayOf(value.toByte()))
                    .toByteArray()
            )
        )
    }

    private fun sendReadCommand(command: ReadSettingCommand, responseCommandId: Int) =
        commandService.sendCommand(
            SendCommandRequest(
                deviceAuthInfo.deviceId,
                deviceAuthInfo.deviceHash,
                responseCommandId,
                command.toByteArray()
            )
        )
}

/**
 * The device hash the REST and command services take is the device key of the credentials.
 */
private val AuthInfo.deviceHash: String
    get() = deviceKey
