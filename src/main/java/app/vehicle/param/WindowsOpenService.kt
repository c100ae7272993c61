/*
 * Declares read and write of the windows-open switch for each device mac.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import io.reactivex.Single

interface WindowsOpenService {
    fun getWindowsOpen(mac: String): Single<OutputState>
    fun setWindowsOpen(mac: String, enabled: Boolean): Single<OutputState>
}
