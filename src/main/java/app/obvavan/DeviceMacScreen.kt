/*
 * Creates a BleOptionsFragment for the given MAC address as soon as this command is constructed,
 * for ReplaceFragmentCommand.
 */
package app.obvavan

import app.devicesettings.viewmodel.BleOptionsFragment
import app.screens2.Command
import app.navigation2.Screen

class DeviceMacScreen(deviceMacAddress: String) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(BleOptionsFragment.create(deviceMacAddress))
)
