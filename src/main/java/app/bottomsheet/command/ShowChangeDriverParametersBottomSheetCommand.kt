/*
 * A bottom-sheet navigation command whose screen is a SheetDialogFragment created by the shared
 * factory from the given sheet arguments.
 */
package app.bottomsheet.command

import app.screens2.Command
import app.dialog.SheetDialogFragment
import app.navigation2.Screen

data class ShowChangeDriverParametersBottomSheetCommand(private val arguments: SheetDialogFragment.SheetArgs) :
    Command.BottomSheetCommand(Screen.BottomSheetDialogFragmentScreen(SheetDialogFragment.factory.create(arguments)))
