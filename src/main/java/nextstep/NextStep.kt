package nextstep

import app.navigation2.Screen
import app.screens2.Command
import app.sybera.ui.SybeRaFragment
import approval.arguments.SybeRaArguments

/**
 * The step after a driver's phone number was sent from the adding-driver screen: opens the
 * approving-driver screen of the same car.
 */
class NextStep(args: SybeRaArguments) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(SybeRaFragment.newInstance(args))
)
