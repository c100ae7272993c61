package nextstep

import app.navigation2.Screen
import app.screens2.Command
import app.sybera.ui.ApprovingDriverFragment
import approval.arguments.ApprovingDriverArguments

/**
 * The step after a driver's phone number was sent from the adding-driver screen: opens the
 * approving-driver screen of the same car.
 */
class NextStep(args: ApprovingDriverArguments) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(ApprovingDriverFragment.newInstance(args))
)
