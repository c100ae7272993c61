/*
 * Forward navigation command to DeviceBindingFragment, whose ScreenArgs wrap a SetupStateModel
 * command that leads to SupportScreen.
 */
package setup

import app.navigation2.Screen
import app.screens2.Command
import devicebinding.DeviceBindingFragment
import app.ui.result.ScreenArgs

class SetupViewModel : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
        DeviceBindingFragment.newInstance(
            ScreenArgs(SetupStateModel())
        )
    )
)
