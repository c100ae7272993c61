/*
 * Defines a finish-activity navigation command whose screen builds the tab activity intent from a
 * context.
 */
package app.launcher

import app.navigation2.Screen
import com.alrorio.author.connect.views.TabActivity
import app.screens2.Command

class TabLauncherAltFeature : Command.FinishActivityCommand(
    Screen.ActivityIntentScreen { context -> TabActivity.createIntent(context) }
)
