/*
 * Fetches modem system info for the user's current device, with a 15-second in-memory cache backed
 * by a repository. info returns cached data while it is fresh. Otherwise it sends a sys-info
 * command and, on success, stores the reply in memory and in the repository. version parses the
 * firmware string from that info. The cache is keyed by device id.
 */
package com.alrorio.author.connect.core.manager.firmware

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.commands.GetSysInfoCommand
import com.alrorio.author.connect.core.commands.GetSysInfoReply
import com.alrorio.author.connect.core.commands.modem_info.BaseRevisionModemSysInfo
import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import com.alrorio.author.connect.core.commands.modem_info.RevisionFourModemSysInfo
import com.alrorio.author.connect.core.commands.modem_info.RevisionThreeModemSysInfo
import com.alrorio.author.connect.core.datalayer.database.ModemSysInfoRepository
import com.alrorio.author.connect.core.delegates.lazyMutable
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandService
import app.version.Version
import io.reactivex.Single
import java.util.Date

class ModemInfoManagerImpl(
    private val sendCommandService: SendCommandService,
    private val userRepository: IUserRepository,
    private val modemSysInfoRepository: ModemSysInfoRepository
) : ModemInfoManager {

    /**
     * Read from the user repository on each access, so it follows device switches; it is null when
     * there is no user or device.
     */
    private val modem: Device?
        get() = userRepository.user?.currentDevice()

    private var cachedInfo: Pair<ModemSysInfo, Date>? by lazyMutable { getInfoFromStorage() }

    /**
     * Device id the in-memory cache belongs to; it starts null, so the first lookup for a device
     * reloads from storage.
     */
    private var cachedDeviceId: String? = null

    override val cachedSystemInfo
        get() = currentCachedInfo()

    override val info: Single<ModemSysInfo>
        get() {
            val cachedModemInfo = currentCachedInfo()?.run {
                // For example, data stamped 10,000 ms ago is under the 15,000 ms limit and is
                // reused, while data stamped 20,000 ms ago is stale and triggers a remote fetch.
                if ((Date().time - second.time) < CACHE_TIME_IN_MILLIS) first
                else null
            }
            return cachedModemInfo?.let { Single.just(it) } ?: getInfoFromRemoteDevice()
        }

    override val version: Single<Version>
        get() {
            return info
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(::getSoftwareVersion)
        }

    private fun getInfoFromRemoteDevice(): Single<ModemSysInfo> {
        return sendCommandService.sendCommand(
            SendCommandRequest(
                modem?.login(),
                modem?.password(),
                COMMAND_TIMEOUT,
                GetSysInfoCommand(0L).toByteArray()
            )
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .firstOrError()
            .map {
                // A non-success result turns into an error on the Single, and the reply is then
                // neither parsed nor cached.
                if (it.result != RestResult.RR_SUCCESS) throw IllegalStateException()
                else initReply(it.data())
            }
            .doOnSuccess(::saveFetchedInfo)
    }

    private fun getInfoFromStorage(): Pair<ModemSysInfo, Date>? {
        return modem?.let { modemSysInfoRepository.readModemSysInfo(it.deviceId) }
    }

    private fun currentCachedInfo(): Pair<ModemSysInfo, Date>? {
        val deviceId = modem?.deviceId
        if (deviceId != cachedDeviceId) {
            cachedInfo = getInfoFromStorage()
            cachedDeviceId = deviceId
        }
        return cachedInfo
    }

    internal fun getSoftwareVersion(info: ModemSysInfo): Version {
        // Errors when fwVer cannot be parsed, which makes the version Single fail.
        return Version.parse(info.fwVer) ?: throw IllegalStateException()
    }

    private fun initReply(bytes: ByteArray): ModemSysInfo {
        val reply = GetSysInfoReply.fromData(bytes)
        // The first byte, read unsigned, picks the layout: 0x04 gives 4 and the revision-four
        // type, while 0xFD gives 253 and the base type. An empty payload makes first() throw.
        val revisionNumber = reply.infoRawData().first().toUByte().toInt()
        return when (revisionNumber) {
            3 -> RevisionThreeModemSysInfo(reply.infoRawData())
            4 -> RevisionFourModemSysInfo(reply.infoRawData())
            else -> BaseRevisionModemSysInfo(reply.infoRawData())

        }
    }

    private fun saveFetchedInfo(info: ModemSysInfo) {
        // Records the device id too, so the next currentCachedInfo call keeps this entry instead
        // of reloading from storage.
        cachedInfo = Pair(info, Date())
        cachedDeviceId = modem?.deviceId
        modemSysInfoRepository.writeModemSysInfo(modem?.deviceId.orEmpty(), info)
    }

    private companion object {
        private const val COMMAND_TIMEOUT = 10000
        private const val CACHE_TIME_IN_MILLIS = 15 * 1000L
    }
}
