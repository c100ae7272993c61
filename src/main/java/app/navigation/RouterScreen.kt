/*
 * Wraps the given AlertData in a new MessageDialogFragment and turns it into a dialog navigation
 * command.
 */
package app.navigation

import ui.dialog2.AlertData
import app.screens2.Command
import app.navigation2.Screen
import ui.dialog.message.MessageDialogFragment

class RouterScreen(
    arguments: AlertData,
) : Command.DialogFragmentNavCommand(Screen.DialogFragmentScreen(MessageDialogFragment.newInstance(arguments)))
