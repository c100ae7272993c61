/*
 * Pairs feature-toggle display data with a callback that receives a ConsoleState.
 */
package featuretoggle

import app.state2.ConsoleState

class FeatureToggleConfig(
    val dataSource: DataSource,
    val action: (ConsoleState) -> Unit
)
