/*
 * Contract for resetting a device's settings, completing with Unit when done.
 */
package app.device2

import io.reactivex.Single

interface SettingsReset {
    fun resetSettings(mac: String): Single<Unit>
}
