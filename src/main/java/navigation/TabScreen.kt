/*
 * FinishActivityCommand with the same TabActivity.createIntent target as TabMainScreen.
 */
package navigation

import com.alrorio.author.connect.views.TabActivity
import app.screens2.Command
import app.navigation2.Screen

class TabScreen : Command.FinishActivityCommand(Screen.ActivityIntentScreen { TabActivity.createIntent(it) })
