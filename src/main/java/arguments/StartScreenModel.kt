package arguments

import app.navigation2.Screen
import app.screens2.Command
import dialogs.ConfirmationDialogFragment
import model.NamedCounter

/**
 * Navigation command that shows the dialog created from [arguments].
 */
class StartScreenModel(
    arguments: NamedCounter
) : Command.DialogFragmentNavCommand(
    Screen.DialogFragmentScreen(
        ConfirmationDialogFragment.newInstance(
            screenArgs = arguments
        )
    )
)
