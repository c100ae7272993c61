/*
 * Gson request model that pairs a device and password with autostart temperature settings; the
 * annotation sends its serialization through a dedicated serializer.
 */
package com.alrorio.author.connect.core.rest.v1.autostart

import com.alrorio.author.connect.core.rest.v1.AutostartTemperatureSettings
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UpdateAutostartLowTemperatureRequestSerializer::class)
data class UpdateAutostartLowTemperatureRequest(
    val device: String,
    val password: String,
    val temperatureAutostart: AutostartTemperatureSettings
)
