/*
 * Decodes the reply to an autostart control-by-key write into an OutputState, using
 * OutputState.fromResponse.
 */
package app.device.param

import alarm.protocol.OutputState
import alarm.protocol.Response2

internal object AutostartControlByKeyResponseReader : Function1<Response2, OutputState> {
    override fun invoke(response: Response2): OutputState = OutputState.fromResponse(response)

}
