/*
 * A replace-only navigation command to a new AuthorizationFragment, built when the route is
 * constructed.
 */
package app.ui.settings

import app.navigation2.Screen
import app.screens2.Command
import app.signin.AuthorizationFragment

class ProfileSettingsRoute : Command.ReplaceFragmentOnlyCommand(
  Screen.FragmentScreen(AuthorizationFragment.newInstance())
)
