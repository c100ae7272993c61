/*
 * Turns a parking-timeout read response into a DigitsState by handing it entirely to
 * DigitsState.fromResponse.
 */
package app.bluetooth.factory

import alarm.protocol.Response2
import app.device5.DigitsState

internal object ParkingTimeoutReadMapper : (Response2) -> DigitsState {
    override fun invoke(paramCommandResponse: Response2): DigitsState {
        return DigitsState.fromResponse(paramCommandResponse)
    }
}
