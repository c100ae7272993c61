package com.alrorio.author.connect.core.manager.whats_new

import app.version.Version

/**
 * Remembers up to which app version the "What's new" message was seen.
 */
interface WhatsNewManager {
    fun shouldDisplayWhatsNew(version: Version): Boolean
    fun setDisplayedForVersion(version: Version)
}
