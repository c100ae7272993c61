/*
 * Builds a FragmentBackCommand to a new DeviceBindingFragment whose ScreenArgs hold a
 * TabActivityScreen.
 */
package tab.screens

import app.navigation2.Screen
import app.screens2.Command.FragmentBackCommand
import app.ui.result.ScreenArgs
import devicebinding.DeviceBindingFragment

class MainScreen: FragmentBackCommand(
    Screen.FragmentScreen(
        DeviceBindingFragment.newInstance(
            ScreenArgs(TabActivityScreen())))
)
