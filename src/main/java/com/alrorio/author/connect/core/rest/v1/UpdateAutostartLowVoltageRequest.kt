package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

/**
 * Body for the low voltage autostart update request.
 *
 * Example JSON:
 * ```
 * {
 *   "password": "<password>",
 *   "device": "12345678910",
 *   "enabled": true,
 *   "voltage": 14.3,
 *   "duration": 0,
 *   "interval": 60
 * }
 * ```
 *
 * @param device Serial number of the connected device.
 * @param voltageAutostart Autostart trigger configuration to use for the boot of the device.
 *
 */
@JsonAdapter(UpdateAutostartLowVoltageRequestSerializer::class)
data class UpdateAutostartLowVoltageRequest(
    val device: String,
    val password: String,
    val voltageAutostart: VoltageAutostart
)
