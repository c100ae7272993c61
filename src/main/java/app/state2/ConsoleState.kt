/*
 * A closed set of console states, in which only the closed state carries data, an optional data
 * source.
 */
package app.state2

import featuretoggle.DataSource

sealed class ConsoleState {
    object ConsoleOpened : ConsoleState()
    object ConsoleReady : ConsoleState()
    object ConsoleError : ConsoleState()

    internal data class ConsoleClosed(val dataSource: DataSource?) : ConsoleState()
}
