package app.provider.bluetooth

import alarm.protocol.Response2
import authmode.DeviceMode

/**
 * Decodes the keyless auth mode carried by a get or set reply; the same decoding as
 * DeviceMode.fromRawData.
 */
internal fun DeviceMode.Companion.fromResponse(response: Response2): DeviceMode =
    DeviceMode.fromRawData(response)
