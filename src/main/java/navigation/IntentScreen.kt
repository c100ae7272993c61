/*
 * Forward activity command that launches the given intent unchanged and ignores the context.
 */
package navigation

import android.content.Intent
import app.screens2.Command
import app.navigation2.Screen

class IntentScreen(
        intent: Intent
) : Command.ActivityForwardCommand(Screen.ActivityIntentScreen { intent })
