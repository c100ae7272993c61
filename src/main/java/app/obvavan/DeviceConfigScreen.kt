/*
 * Builds a DeviceSettingsFragment for the scanned device as soon as this command is constructed,
 * and hands it to ReplaceFragmentCommand inside a FragmentScreen.
 */
package app.obvavan

import app.bluetooth.options.DeviceSettingsFragment
import app.screens2.Command
import app.navigation2.Screen
import bluetooth.BluetoothScanDevice

class DeviceConfigScreen(private val device: BluetoothScanDevice) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(DeviceSettingsFragment.newInstance(device))
)
