/*
 * A back-style navigation command to the fragment made by FragmentTarget.create().
 */
package app.ui.settings

import autosignin.FragmentTarget
import app.navigation2.Screen
import app.screens2.Command

class SirenSettingsRoute : Command.FragmentBackCommand(
    Screen.FragmentScreen(FragmentTarget.create())
)
