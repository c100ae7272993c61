/*
 * Wraps the permissions bottom sheet built from the given result options in a bottom-sheet
 * navigation command.
 */
package app.bluetooth

import app.connect.dialog.ResultOptions
import app.screens2.Command
import app.navigation2.Screen
import app.permissions2.PermissionsBottomSheet

class ArgumentsRequest(arguments: ResultOptions) : Command.BottomSheetCommand(
    Screen.BottomSheetDialogFragmentScreen(
        bottomSheetDialogFragment = PermissionsBottomSheet.permissionsContainerOf(arguments)
    )
)
