/*
 * A back-style navigation command to a new AuthorizationFragment, built when the route is
 * constructed.
 */
package app.ui.settings

import app.navigation2.Screen
import app.screens2.Command
import app.signin.AuthorizationFragment

class ArmingSettingsRoute : Command.FragmentBackCommand(
  Screen.FragmentScreen(AuthorizationFragment.newInstance())
)
