/*
 * Copies the title, message, button texts, button actions and dismiss action of an
 * AlertDialogConfig into a Screen.AlertDialogCommand for AlertDialogNavCommand.
 */
package app.obvavan

import app.connect.dialog.AlertDialogConfig
import app.screens2.Command
import app.navigation2.Screen

/**
 * Only cancelable is renamed, to isCancelable; arguments has no val, so it is not kept as a
 * property.
 */
class FormScreen(arguments: AlertDialogConfig) :
    Command.AlertDialogNavCommand(
        Screen.AlertDialogCommand(
            title = arguments.title,
            message = arguments.message,
            positiveButtonText = arguments.positiveButtonText,
            negativeButtonText = arguments.negativeButtonText,
            neutralButtonText = arguments.neutralButtonText,
            positiveAction = arguments.positiveAction,
            negativeAction = arguments.negativeAction,
            neutralButtonAction = arguments.neutralButtonAction,
            dismissAction = arguments.dismissAction,
            isCancelable = arguments.cancelable
        )
    )
