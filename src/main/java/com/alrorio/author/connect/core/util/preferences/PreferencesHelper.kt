package com.alrorio.author.connect.core.util.preferences

import android.content.SharedPreferences

/**
 * Static reads and writes of single SharedPreferences values; writes are applied asynchronously.
 */
object PreferencesHelper {

    @JvmStatic
    fun getString(preferences: SharedPreferences, key: String): String? = preferences.getString(key, null)

    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /** A missing value reads as false. */
    @JvmStatic
    fun getBoolean(preferences: SharedPreferences, key: String): Boolean = preferences.getBoolean(key, false)

    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
