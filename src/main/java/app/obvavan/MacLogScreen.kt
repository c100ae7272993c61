/*
 * Creates a DeviceInfoFragment for the mac string through newInstance and wraps it for
 * ReplaceFragmentCommand.
 */
package app.obvavan

import app.di.factories.DeviceInfoFragment
import app.screens2.Command
import app.navigation2.Screen

class MacLogScreen(private val mac: String): Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(DeviceInfoFragment.newInstance(mac))
)
