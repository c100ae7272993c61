/*
 * Turns the reply to a keyless external wire authorization write into an OutputState with
 * OutputState.fromResponse.
 */
package app.provider.bluetooth

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object KeylessExternalWireAuthWriteMapper : Function1<Response2, OutputState> {
    override fun invoke(response: Response2): OutputState = OutputState.fromResponse(response)
}
