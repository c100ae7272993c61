/*
 * A fragment back command whose target is the car parameters screen provided by SupportScreen.
 */
package app.startup

import app.navigation2.Screen
import app.screens2.Command
import garage.carslists.SupportScreen

class ShowCarParametersCommand : Command.FragmentBackCommand(
    Screen.FragmentScreen(
        SupportScreen.provideCarParametersScreen(),
    )
)
