/*
 * Backs ModemSettingsStorage with one private SharedPreferences file named after the device id, so
 * each device id gets its own store. User strings are keyed by the user id and settings by their
 * id, in that same file, so user ids and setting ids share one key space. Every write goes through
 * apply(), which updates memory at once and writes to disk in the background.
 */
package com.alrorio.author.connect.core.modem.storage

import android.content.Context
import android.content.SharedPreferences

import com.alrorio.author.connect.core.modem.settings.AnyModemSetting

class ModemSettingsStorageImpl(deviceId: String, context: Context) : ModemSettingsStorage {
    /**
     * Two instances built with the same device id read and write the same preferences file.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(deviceId, Context.MODE_PRIVATE)

    override fun putStringForUser(userId: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(userId, value)
        editor.apply()
    }

    override fun getStringForUser(userId: String, defValue: String?): String? {
        return sharedPreferences.getString(userId, defValue)
    }

    override fun clearStringForUser(userId: String) {
        val editor = sharedPreferences.edit()
        editor.remove(userId)
        editor.apply()
    }

    override fun putBooleanForSetting(setting: AnyModemSetting, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(setting.id, value)
        editor.apply()
    }

    override fun getBooleanForSetting(setting: AnyModemSetting, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(setting.id, defValue)
    }
}
