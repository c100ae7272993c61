package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import app.belvenia.RootSettingsFragment as BelveNiaFragment

/**
 * Replaces the current fragment with tag calibration for the given MAC address.
 */
class MacDetailsScreen(private val mac: String) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(BelveNiaFragment.create(macAddress = mac))
)
