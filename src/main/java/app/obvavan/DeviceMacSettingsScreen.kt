/*
 * A ReplaceFragmentCommand whose FragmentScreen holds a KeylessSettingsFragment, created from the
 * MAC address when the command is built.
 */
package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import bluetooth.options.KeylessSettingsFragment

class DeviceMacSettingsScreen(private val deviceMacAddress: String) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(KeylessSettingsFragment.create(deviceMacAddress))
)
