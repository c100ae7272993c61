/*
 * Makes an AutostartSettingsFragment from the MAC address string at construction and gives it to
 * ReplaceFragmentCommand inside a FragmentScreen.
 */
package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import app.ui.inject.AutostartSettingsFragment

class DeviceMacInfoScreen(private val deviceMacAddress: String) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(AutostartSettingsFragment.create(deviceMacAddress))
)
