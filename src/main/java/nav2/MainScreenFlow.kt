/*
 * Forward command that shows a SecuritySettingsFragment instance, created once when this command
 * is constructed.
 */
package nav2

import app.injection.SecuritySettingsFragment
import app.navigation2.Screen
import app.screens2.Command

class MainScreenFlow :
    Command.FragmentForwardCommand(
        Screen.FragmentScreen(
            SecuritySettingsFragment.newInstance()
        )
    )
