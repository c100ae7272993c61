/*
 * Defines the closed set of navigation commands as ScreenEvents. Each command's constructor
 * accepts only one Screen subtype, so a command can be built only for a matching kind of screen.
 * BackCommand and ClearStackCommand are singletons with fixed screens, while the abstract kinds
 * need a concrete subclass for each screen.
 */
package app.screens2

import app.navigation2.Screen
import app.navigation2.ScreenEvent

/**
 * Navigation commands, each created for the screen it comes from.
 */
sealed class Command(sourceScreen: Screen) : ScreenEvent(sourceScreen) {

    object BackCommand : Command(Screen.BackCommand)

    /**
     * Forward and finish commands take an ActivityIntentScreen, while a for-result command
     * requires an ActivityForResultScreen.
     */
    abstract class ActivityForwardCommand(sourceScreen: Screen.ActivityIntentScreen) : Command(sourceScreen)
    abstract class ActivityForResultCommand(sourceScreen: Screen.ActivityForResultScreen) : Command(sourceScreen)

    abstract class FragmentForwardCommand(sourceScreen: Screen.FragmentScreen) : Command(sourceScreen)
    object ClearStackCommand : Command(Screen.ClearStackScreen)
    abstract class FinishActivityCommand(sourceScreen: Screen.ActivityIntentScreen) : Command(sourceScreen)
    abstract class FragmentBackCommand(sourceScreen: Screen.FragmentScreen) : Command(sourceScreen)
    abstract class ReplaceFragmentCommand(sourceScreen: Screen.FragmentScreen) : Command(sourceScreen)
    abstract class ReplaceFragmentOnlyCommand(sourceScreen: Screen.FragmentScreen) : Command(sourceScreen)

    abstract class AlertDialogNavCommand(sourceScreen: Screen.AlertDialogCommand) : Command(sourceScreen)
    abstract class BottomSheetCommand(sourceScreen: Screen.BottomSheetDialogFragmentScreen) : Command(sourceScreen)
    abstract class DialogFragmentNavCommand(sourceScreen: Screen.DialogFragmentScreen) : Command(sourceScreen)
}
