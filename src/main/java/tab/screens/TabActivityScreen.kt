/*
 * Wraps in a FinishActivityCommand an activity screen whose Intent is built from a Context by
 * TabActivity.navigator.createIntent. MainScreen places a new instance in its ScreenArgs.
 */
package tab.screens

import android.content.Context
import android.content.Intent
import app.navigation2.Screen
import app.screens2.Command.FinishActivityCommand
import com.alrorio.author.connect.views.TabActivity

class TabActivityScreen : FinishActivityCommand(Screen.ActivityIntentScreen(TabActivityIntentFactory)) {

    private object TabActivityIntentFactory : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            return TabActivity.navigator.createIntent(context)
        }
    }
}
