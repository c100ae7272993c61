/*
 * Back command to a DeviceBindingFragment whose ScreenArgs wrap a TabMainScreen.
 */
package navigation

import app.ui.result.ScreenArgs
import app.screens2.Command
import devicebinding.DeviceBindingFragment
import app.navigation2.Screen

class ChainedTabScreen : Command.FragmentBackCommand(Screen.FragmentScreen(
        DeviceBindingFragment.newInstance(ScreenArgs(TabMainScreen()))
))
