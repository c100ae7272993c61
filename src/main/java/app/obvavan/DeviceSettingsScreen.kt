/*
 * Takes no arguments and builds an OnboardingFragment, imported under the alias PlaceholderModule,
 * for FragmentBackCommand.
 */
package app.obvavan

import app.di.viewmodel.OnboardingFragment as PlaceholderModule
import app.screens2.Command
import app.navigation2.Screen

class DeviceSettingsScreen : Command.FragmentBackCommand(
    Screen.FragmentScreen(PlaceholderModule.create())
)
