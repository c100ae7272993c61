/*
 * Creates a RootSettingsFragment from the mac string, passed as macAddress, and wraps it for
 * ReplaceFragmentCommand.
 */
package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import app.belvenia.RootSettingsFragment

class MacDetailsScreen(private val mac: String) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(RootSettingsFragment.create(macAddress = mac))
)
