/*
 * Decodes a keyless unlock indication read reply into an OutputState via OutputState.fromResponse.
 */
package app.provider.bluetooth

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object KeylessUnlockIndicationReadMapper : Function1<Response2, OutputState> {
    override fun invoke(response: Response2): OutputState = OutputState.fromResponse(response)
}
