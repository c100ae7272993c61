/*
 * Picks the DeviceNames implementation from the current ConnectMode, creating a new instance on
 * every call to provide.
 */
package app.device4

import app.settings2.ConnectMode

class DeviceNamesProvider {
    fun provide(): DeviceNames {
        return when (ConnectMode.current()) {
            ConnectMode.AUTHOR -> IglaDeviceNames()
            ConnectMode.AUTOWATCH -> GhostDeviceNames()
        }
    }
}
