/*
 * Forward command that opens a RegistrationFragment, created when the command is constructed.
 */
package navigation

import app.screens2.Command
import app.navigation2.Screen
import app.registration.RegistrationFragment

class DatabaseListScreen : Command.FragmentForwardCommand(Screen.FragmentScreen(RegistrationFragment.newInstance()))
