/*
 * Builds a command that finishes the current activity and opens the login screen, passing the user
 * data state and intent flags.
 */
package app.command

import app.screens2.Command
import app.navigation2.Screen
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity
import state.State

class OpenLoginCommand(
    private val userDataState: State,
    private val flags: IntArray = intArrayOf()
): Command.FinishActivityCommand(
    Screen.ActivityIntentScreen({ ctx -> LoginActivity.newIntent(ctx, state = userDataState, flags = flags) })
)
