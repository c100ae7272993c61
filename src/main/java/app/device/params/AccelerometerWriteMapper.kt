/*
 * Maps the reply to an accelerometer write to an output state through OutputState.fromResponse.
 */
package app.device.params

import alarm.protocol.OutputState
import alarm.protocol.Response2

/**
 * Wird in [DeviceParamGateway.setAccelerometer] verwendet.
 */
internal object AccelerometerWriteMapper : (Response2) -> OutputState {
    override fun invoke(response: Response2): OutputState = OutputState.fromResponse(response)
}
