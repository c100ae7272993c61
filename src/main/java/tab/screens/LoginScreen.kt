/*
 * Wraps in an ActivityForwardCommand an activity screen whose Intent is built from a Context by
 * ConfidenceWebView.createIntent, using a stateless factory object.
 */
package tab.screens

import android.content.Context
import android.content.Intent
import app.navigation2.Screen
import app.screens2.Command.ActivityForwardCommand
import com.alrorio.author.connect.views.ConfidenceWebView

class LoginScreen : ActivityForwardCommand(Screen.ActivityIntentScreen(WebViewIntentFactory)) {

    private object WebViewIntentFactory : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            return ConfidenceWebView.createIntent(context)
        }
    }
}
