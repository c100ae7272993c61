/*
 * Forward command that opens LoginActivity in DoneState; unlike the finishing login commands, it
 * passes no intent flags.
 */
package nav2

import app.navigation2.Screen
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity
import app.screens2.Command
import state.State

class LoginScreen :
    Command.ActivityForwardCommand(
        Screen.ActivityIntentScreen { context ->
            LoginActivity.createIntent(context, State.DoneState)
        }
    )
