/*
 * Turns a start-stop read response into an OutputState by handing it to OutputState.fromResponse.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object StartStopSystemReadMapper : (Response2) -> OutputState {
    override fun invoke(it: Response2): OutputState {
        return OutputState.fromResponse(it)
    }
}
