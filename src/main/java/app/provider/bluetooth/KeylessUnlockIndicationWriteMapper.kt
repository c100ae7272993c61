/*
 * Decodes the reply to a keyless unlock indication write into an OutputState via
 * OutputState.fromResponse.
 */
package app.provider.bluetooth

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object KeylessUnlockIndicationWriteMapper : Function1<Response2, OutputState> {
    override fun invoke(response: Response2): OutputState = OutputState.fromResponse(response)
}
