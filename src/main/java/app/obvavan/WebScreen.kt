/*
 * Forwards to an activity whose intent comes from ConfidenceWebView.createIntent, built from the
 * context that the ActivityIntentScreen lambda receives.
 */
package app.obvavan

import android.content.Context
import android.content.Intent
import app.screens2.Command
import app.navigation2.Screen
import com.alrorio.author.connect.views.ConfidenceWebView

class WebScreen(private val urlExtra: Int) :
    Command.ActivityForwardCommand(
        Screen.ActivityIntentScreen { context ->
            ConfidenceWebView.createIntent(context).also {
                // Stores urlExtra as an Int extra under the key "url_extra", so the reading side
                // needs that key and type.
                it.putExtra("url_extra", urlExtra)
            }
        }
    )
