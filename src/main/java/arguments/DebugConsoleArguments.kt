package arguments

import app.state2.ConsoleState
import featuretoggle.DataSource

/**
 * What the debug console shows (the feature toggles) and where it reports its state changes.
 */
class DebugConsoleArguments(
    val dataSource: DataSource,
    val onEvent: (ConsoleState) -> Unit
)
