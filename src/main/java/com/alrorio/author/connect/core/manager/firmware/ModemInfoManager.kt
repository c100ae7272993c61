/*
 * Contract for getting modem system info and firmware version as Singles, plus the last cached
 * info with its timestamp.
 */
package com.alrorio.author.connect.core.manager.firmware

import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import app.version.Version
import io.reactivex.Single
import java.util.Date

interface ModemInfoManager {

    val version: Single<Version>

    val info: Single<ModemSysInfo>

    val cachedSystemInfo: Pair<ModemSysInfo, Date>?

}
