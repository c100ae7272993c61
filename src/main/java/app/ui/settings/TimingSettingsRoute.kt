/*
 * A back-style navigation command to a new RegistrationFragment, built when the route is
 * constructed.
 */
package app.ui.settings

import app.navigation2.Screen
import app.registration.RegistrationFragment
import app.screens2.Command

class TimingSettingsRoute : Command.FragmentBackCommand(
  Screen.FragmentScreen(RegistrationFragment.newInstance())
)
