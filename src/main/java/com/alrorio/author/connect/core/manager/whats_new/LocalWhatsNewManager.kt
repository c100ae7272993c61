package com.alrorio.author.connect.core.manager.whats_new

import android.content.Context
import app.version.Version

/**
 * Keeps the last version whose "What's new" was seen in SharedPreferences; a newer version
 * shows the message again.
 */
class LocalWhatsNewManager(context: Context) : WhatsNewManager {

    private val preferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)

    override fun shouldDisplayWhatsNew(version: Version): Boolean {
        val displayed = preferences.getString(DISPLAYED_VERSION_KEY, null)?.let { Version.parse(it) }
            ?: return true
        return displayed < version
    }

    override fun setDisplayedForVersion(version: Version) {
        preferences.edit().putString(DISPLAYED_VERSION_KEY, version.toString()).apply()
    }

    private companion object {
        const val STORAGE_NAME = "whats_new"
        const val DISPLAYED_VERSION_KEY = "displayed_version"
    }
}
