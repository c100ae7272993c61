package app.command

import app.debugconsole.DebugConsoleFragment
import app.navigation2.Screen
import app.screens2.Command
import arguments.DebugConsoleArguments
import featuretoggle.FeatureToggleConfig

/**
 * Shows the feature toggle console as a bottom sheet; it reports its state through the config's
 * action.
 */
class FeatureSetupCommand(
    config: FeatureToggleConfig
) : Command.BottomSheetCommand(
    Screen.BottomSheetDialogFragmentScreen(
        DebugConsoleFragment.newInstance(DebugConsoleArguments(config.dataSource, config.action))
    )
)
