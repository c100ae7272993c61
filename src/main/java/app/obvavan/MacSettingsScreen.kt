/*
 * At construction, creates an AccelerometerSettingsFragment for the mac string and passes it to
 * ReplaceFragmentCommand inside a FragmentScreen.
 */
package app.obvavan

import app.accelerometer.AccelerometerSettingsFragment
import app.screens2.Command
import app.navigation2.Screen

class MacSettingsScreen(private val mac: String) : Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(AccelerometerSettingsFragment.create(mac))
)
