/*
 * Carries a device, its password and one daily clock; the annotated serializer flattens them into
 * one JSON object.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AddAutostartDailyClockRequestSerializer::class)
data class AddAutostartDailyClockRequest(
        val device: String,
        val password: String,
        val dailyClock: DailyClock
)
