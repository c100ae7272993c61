/*
 * Turns a start-stop write response into an OutputState, using the same conversion as the read
 * mapper.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object StartStopSystemWriteMapper : (Response2) -> OutputState {
    override fun invoke(it: Response2): OutputState {
        return OutputState.fromResponse(it)
    }
}
