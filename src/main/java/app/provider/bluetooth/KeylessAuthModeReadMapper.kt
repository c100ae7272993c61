/*
 * Decodes a keyless authorization mode read reply into a DeviceMode via DeviceMode.fromResponse.
 */
package app.provider.bluetooth

import alarm.protocol.Response2
import authmode.DeviceMode

internal object KeylessAuthModeReadMapper : Function1<Response2, DeviceMode> {
    override fun invoke(response: Response2): DeviceMode {
        return DeviceMode.fromResponse(response)
    }
}
