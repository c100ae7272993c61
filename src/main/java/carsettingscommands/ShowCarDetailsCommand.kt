package carsettingscommands

import app.navigation2.Screen
import app.screens2.Command
import args.AddingDriverScreenArgs
import garage.adding_driver.AddingDriverFragment

/**
 * Forward command of the car settings screen's "add driver" cell: opens the screen adding a driver
 * to the given car.
 */
class ShowCarDetailsCommand(args: AddingDriverScreenArgs) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(AddingDriverFragment.newInstance(args))
)
