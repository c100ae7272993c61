/*
 * Caches the last system info seen for each modem in a private SharedPreferences file keyed by
 * device id. A write copies the info into a private class that Gson can serialise and wraps it in
 * a record with the save time. A read parses that record back and returns the copy with the save
 * time as a Date. Any parse failure or missing info gives null.
 */
package com.alrorio.author.connect.core.datalayer.database

import android.content.Context
import com.alrorio.author.connect.core.commands.helpers.DeviceModel
import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import com.google.gson.Gson
import java.util.Date

/**
 * Keeps modem system info in SharedPreferences as Gson JSON, one entry per device id; writing
 * stamps the entry with the current time.
 */
class LocalModemSysInfoDataBase(context: Context) : ModemSysInfoRepository {

    private val preferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun readModemSysInfo(deviceId: String): Pair<ModemSysInfo, Date>? {
        val json = preferences.getString(deviceId, null) ?: return null
        // Gson can build the record without running its constructor, so stored JSON that lacks
        // info leaves that non-null-typed field null. That is why info is checked again below.
        val record = try {
            gson.fromJson(json, Record::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return Pair(record.info ?: return null, Date(record.savedAt))
    }

    override fun writeModemSysInfo(deviceId: String, info: ModemSysInfo) {
        // The timestamp is the phone clock at the moment of writing.
        val record = Record(StoredModemSysInfo.from(info), Date().time)
        preferences.edit().putString(deviceId, gson.toJson(record)).apply()
    }

    private class Record(val info: StoredModemSysInfo?, val savedAt: Long)

    /**
     * productionDate and carId are kept as plain Long fields so the JSON holds numbers, and the
     * getters rebuild them. For example, carId 4000000000u is stored as 4000000000 and read back
     * unchanged.
     */
    private class StoredModemSysInfo(
        override val protocolRevision: String,
        override val hwVer: String,
        override val fwVer: String,
        override val extInfo: String,
        override val mcuSerial: String,
        override val imei: String,
        override val iccid: String,
        override val devModel: DeviceModel?,
        override val devSerial: String,
        private val productionTime: Long,
        override val descriptor: String?,
        override val radioVersion: String?,
        override val carName: String?,
        private val carIdValue: Long?,
        override val deviceId: Int?
    ) : ModemSysInfo {

        override val productionDate: Date
            get() = Date(productionTime)

        override val carId: UInt?
            get() = carIdValue?.toUInt()

        companion object {
            fun from(info: ModemSysInfo) = StoredModemSysInfo(
                info.protocolRevision,
                info.hwVer,
                info.fwVer,
                info.extInfo,
                info.mcuSerial,
                info.imei,
                info.iccid,
                info.devModel,
                info.devSerial,
                info.productionDate.time,
                info.descriptor,
                info.radioVersion,
                info.carName,
                info.carId?.toLong(),
                info.deviceId
            )
        }
    }

    private companion object {
        const val STORAGE_NAME = "modem_sys_info"
    }
}
