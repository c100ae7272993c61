/*
 * FinishActivityCommand whose target is the intent from TabActivity.createIntent.
 */
package navigation

import com.alrorio.author.connect.views.TabActivity
import app.screens2.Command
import app.navigation2.Screen

class TabMainScreen : Command.FinishActivityCommand(Screen.ActivityIntentScreen { TabActivity.createIntent(it) })
