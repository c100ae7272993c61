/*
 * Decodes the reply to a keyless invert analog lock output write into an OutputState via
 * OutputState.fromResponse.
 */
package app.provider.bluetooth

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object KeylessInvertLockWriteMapper : Function1<Response2, OutputState> {
    override fun invoke(response: Response2): OutputState {
        return OutputState.fromResponse(response)
    }
}
