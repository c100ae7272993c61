/*
 * Turns a parking-timeout write response into a DigitsState, using the same conversion as the read
 * mapper.
 */
package app.bluetooth.factory

import alarm.protocol.Response2
import app.device5.DigitsState

internal object ParkingTimeoutWriteMapper : (Response2) -> DigitsState {
    override fun invoke(paramCommandResponse: Response2): DigitsState {
        return DigitsState.fromResponse(paramCommandResponse)
    }
}
