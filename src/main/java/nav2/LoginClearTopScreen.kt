/*
 * Finishing command that opens LoginActivity in ErrorState; the NEW_TASK and CLEAR_TASK flags
 * start it as a fresh task, clearing any activities already in that task.
 */
package nav2

import android.content.Intent
import app.navigation2.Screen
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity
import app.screens2.Command
import state.State

class LoginClearTopScreen :
    Command.FinishActivityCommand(
        Screen.ActivityIntentScreen { context ->
            LoginActivity.createIntent(
                context,
                State.ErrorState,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        },
    )
