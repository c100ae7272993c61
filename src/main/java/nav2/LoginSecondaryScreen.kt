/*
 * Like the error-state login command but with PausedState: a finishing command that opens
 * LoginActivity with NEW_TASK and CLEAR_TASK, so its task starts empty.
 */
package nav2

import android.content.Intent
import app.navigation2.Screen
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity
import app.screens2.Command
import state.State

class LoginSecondaryScreen :
    Command.FinishActivityCommand(
        Screen.ActivityIntentScreen { context ->
            LoginActivity.createIntent(
                context,
                State.PausedState,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
    )
