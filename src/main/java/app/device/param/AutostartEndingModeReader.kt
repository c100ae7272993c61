/*
 * Extracts the autostart ending StopMode from a read reply by wrapping it in StopModePayload.
 */
package app.device.param

import alarm.protocol.Response2
import alarm.protocol.StopMode
import alarm.protocol.StopModePayload

internal object AutostartEndingModeReader : Function1<Response2, StopMode> {
    override fun invoke(response: Response2): StopMode = StopModePayload(response).mode
}
