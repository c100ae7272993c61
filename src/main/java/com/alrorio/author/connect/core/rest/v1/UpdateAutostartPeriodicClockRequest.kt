package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

/**
 * Body for the periodic clock autostart update request.
 *
 * Example JSON:
 * ```
 * {
 *   "password": "<password>",
 *   "device": "12345678910",
 *   "enabled": true,
 *   "period": 4000,
 *   "duration": 0
 * }
 * ```
 *
 * @property device Serial number of the connected device.
 * @property password Password for the device login authorization.
 * @property periodicClock Periodic clock autostart configuration data class.
 */
@JsonAdapter(UpdateAutostartPeriodicClockRequestSerializer::class)
data class UpdateAutostartPeriodicClockRequest(
    var device: String,
    val password: String,
    val periodicClock: PeriodicClock,
    val id: Int = 0
)
