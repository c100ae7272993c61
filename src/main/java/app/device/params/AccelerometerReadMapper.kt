/*
 * Maps an accelerometer read reply to an output state by delegating to OutputState.fromResponse.
 */
package app.device.params

import alarm.protocol.OutputState
import alarm.protocol.Response2

/**
 * Wird in [DeviceParamGateway.getAccelerometer] verwendet.
 */
internal object AccelerometerReadMapper : (Response2) -> OutputState {
    override fun invoke(response: Response2): OutputState = OutputState.fromResponse(response)
}
