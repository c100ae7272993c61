package dialognav

import android.content.Context
import app.navigation2.Screen
import app.screens2.Command
import com.alrorio.author.connect.application.ConnectApplication
import dialogs.DialogData

/**
 * Shows the warning dialog of the given data: its texts are resolved with the application
 * context when the command is built, the positive button runs the data's action.
 */
class DialogCommand(
    data: DialogData,
    context: Context = ConnectApplication.requireContext(),
) : Command.AlertDialogNavCommand(
    Screen.AlertDialogCommand(
        title = data.title.getString(context),
        message = data.message.getString(context),
        positiveButtonText = data.positiveButtonTitle.getString(context),
        negativeButtonText = data.negativeButtonTitle.getString(context),
        neutralButtonText = null,
        positiveAction = data.onPositiveButtonClick,
        negativeAction = {},
        neutralButtonAction = {},
        dismissAction = {},
        isCancelable = true,
    )
)
