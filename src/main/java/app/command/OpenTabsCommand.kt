/*
 * Builds a command that finishes the current activity and opens the tab screen.
 */
package app.command

import app.screens2.Command
import app.navigation2.Screen
import com.alrorio.author.connect.views.TabActivity

class OpenTabsCommand : Command.FinishActivityCommand(
    Screen.ActivityIntentScreen({ context -> TabActivity.createIntent(context) })
)
