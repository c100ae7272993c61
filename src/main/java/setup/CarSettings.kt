package setup

import app.carsettings2.CarSettingsFragment
import app.navigation2.Screen
import app.screens2.Command
import carsettings.CarSettingsArguments

/**
 * Forward command opening the settings of one car of the garage.
 */
class CarSettings(args: CarSettingsArguments) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(CarSettingsFragment.newInstance(args))
)
