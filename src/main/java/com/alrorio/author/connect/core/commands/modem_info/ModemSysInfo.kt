/*
 * Common view of a modem's system info, filled by both record layouts; devModel and the trailing
 * optional fields are null where a layout does not carry them.
 */
package com.alrorio.author.connect.core.commands.modem_info

import com.alrorio.author.connect.core.commands.helpers.DeviceModel
import java.util.Date

interface ModemSysInfo {

    val protocolRevision: String
    val hwVer: String
    val fwVer: String
    val extInfo: String
    val mcuSerial: String
    val imei: String
    val iccid: String
    val devModel: DeviceModel?
    val devSerial: String
    val productionDate: Date

    val descriptor: String?
    val radioVersion: String?
    val carName: String?
    val carId: UInt?
    val deviceId: Int?
}
