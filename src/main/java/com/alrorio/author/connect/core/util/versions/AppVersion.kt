/*
 * Gives the app version as a display string, with an extra build number outside release builds,
 * and as a parsed Version that falls back to 1.0.0.
 */
package com.alrorio.author.connect.core.util.versions

import app.version.Version

object AppVersion {

    @JvmStatic
    val value: String
        get() {
            return if (BuildTypes.RELEASE.isCurrent()) {
                "1.20.0"
            } else {
                "1.20.0.327"
            }
        }

    @JvmStatic
    val current: Version
        get() = Version.parse("1.20.0") ?: Version(1, 0, 0)
}
