/*
 * Forward command that opens a PhoneLoginFragment, created when the command is constructed.
 */
package navigation

import app.screens2.Command
import app.ui.login.PhoneLoginFragment
import app.navigation2.Screen

class ListScreen : Command.FragmentForwardCommand(Screen.FragmentScreen(PhoneLoginFragment.newInstance()))
