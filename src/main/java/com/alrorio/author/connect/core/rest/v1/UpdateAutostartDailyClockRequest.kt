/*
 * Request to update a daily autostart clock; the @JsonAdapter annotation makes Gson write it
 * through UpdateAutostartDailyClockRequestSerializer instead of by field names.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UpdateAutostartDailyClockRequestSerializer::class)
data class UpdateAutostartDailyClockRequest(
    val device: String,
    val password: String,
    val id: Int,
    val dailyClock: DailyClock,
)
