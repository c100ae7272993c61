/*
 * Builds the periodic clock request JSON by hand as one flat object holding device, password and
 * the enabled, period and duration fields of periodicClock; the id property is never written.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Custom serializer to create the proper JSON structure for [UpdateAutostartPeriodicClockRequest].
 *
 */
internal class UpdateAutostartPeriodicClockRequestSerializer : JsonSerializer<UpdateAutostartPeriodicClockRequest> {
    override fun serialize(
        request: UpdateAutostartPeriodicClockRequest?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null request or periodicClock gives null values, which addProperty stores as JsonNull
        // instead of failing.
        val jsonObject = JsonObject().apply {
            addProperty("device", request?.device)
            addProperty("password", request?.password)
            addProperty("enabled", request?.periodicClock?.enabled)
            addProperty("period", request?.periodicClock?.period)
            addProperty("duration", request?.periodicClock?.duration)
        }

        return jsonObject
    }
}
