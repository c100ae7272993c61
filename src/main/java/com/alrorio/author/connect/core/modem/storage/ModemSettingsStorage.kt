/*
 * Declares reads and writes of strings keyed by user id and of booleans keyed by a modem setting's
 * id.
 */
package com.alrorio.author.connect.core.modem.storage

import com.alrorio.author.connect.core.modem.settings.AnyModemSetting

interface ModemSettingsStorage {
    fun putStringForUser(userId: String, value: String)
    /**
     * When the caller passes no default, defValue is null.
     */
    fun getStringForUser(userId: String, defValue: String? = null): String?
    fun clearStringForUser(userId: String)
    fun putBooleanForSetting(setting: AnyModemSetting, value: Boolean)
    fun getBooleanForSetting(setting: AnyModemSetting, defValue: Boolean): Boolean
}
