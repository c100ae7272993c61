/*
 * Navigation command that replaces the current fragment with SupportScreen.
 */
package setup

import app.navigation2.Screen
import app.screens2.Command
import garage.carslists.SupportScreen

class SetupStateModel : Command.ReplaceFragmentOnlyCommand(
    Screen.FragmentScreen(SupportScreen.newInstance())
)
