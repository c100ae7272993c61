/*
 * Contract for a per-modem cache of system info. A read gives the info with its timestamp, or null
 * when nothing is stored for the device id.
 */
package com.alrorio.author.connect.core.datalayer.database

import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import java.util.Date

/**
 * Last known system info per modem, with the time it was read from the modem.
 */
interface ModemSysInfoRepository {
    fun readModemSysInfo(deviceId: String): Pair<ModemSysInfo, Date>?
    fun writeModemSysInfo(deviceId: String, info: ModemSysInfo)
}
