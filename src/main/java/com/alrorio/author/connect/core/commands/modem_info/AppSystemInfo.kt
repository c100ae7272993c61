/*
 * Builds display strings for the app version, the Android release with its API level, and the
 * phone's name.
 */
package com.alrorio.author.connect.core.commands.modem_info

import android.os.Build
import com.alrorio.author.connect.core.util.versions.AppVersion
import java.util.Locale

class AppSystemInfo {

    fun getAppVersion() = AppVersion.value

    fun getAndroidVersion() = "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"

    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The manufacturer is prepended only when the model does not already contain it, ignoring
        // case, and only that prefixed form keeps the model's own case.
        return if (model.lowercase(Locale.ROOT).contains(manufacturer.lowercase(Locale.ROOT))) {
            model.uppercase(Locale.ROOT)
        } else {
            manufacturer.uppercase(Locale.ROOT) + " " + model
        }
    }
}
