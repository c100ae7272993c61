package app.vehicle.param

import alarm.protocol.OutputState
import jj.u_2

/**
 * Reads and writes the windows-open switch as an OutputState.
 */
interface WindowsOpenService {
    fun getWindowsOpen(mac: String): u_2<OutputState>
    fun setWindowsOpen(mac: String, enabled: Boolean): u_2<OutputState>
}
