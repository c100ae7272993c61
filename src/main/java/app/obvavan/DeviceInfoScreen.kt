/*
 * Constructing this command creates a ComfortFragment from the scanned device and passes it to
 * ReplaceFragmentCommand inside a FragmentScreen.
 */
package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import bluetooth.BluetoothScanDevice
import bluetooth.options2.ComfortFragment

class DeviceInfoScreen(private val device: BluetoothScanDevice) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(ComfortFragment.create(device))
)
