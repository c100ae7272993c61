package com.alrorio.author.connect.core.manager.firmware

import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import app.version.Version
import jj.u_2
import java.util.Date

interface ModemInfoManager {

    val version: u_2<Version>

    val info: u_2<ModemSysInfo>

    val cachedSystemInfo: Pair<ModemSysInfo, Date>?

}
