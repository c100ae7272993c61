package setup

import app.navigation2.Screen
import commands.Command
import support.SupportScreen

/**
 * Replaces the current fragment with SupportScreen.
 */
class SetupStateModel : Command.ReplaceFragmentOnlyCommand(
    screenCommand = Screen.FragmentScreen(SupportScreen.newInstance())
)
