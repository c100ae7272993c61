/*
 * Flattens the request into one JSON object: the temperature settings' fields sit at the top
 * level, and device and password are added beside them.
 */
package com.alrorio.author.connect.core.rest.v1.autostart

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UpdateAutostartLowTemperatureRequestSerializer : JsonSerializer<UpdateAutostartLowTemperatureRequest> {

    override fun serialize(src: UpdateAutostartLowTemperatureRequest?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null context fails requireNotNull, and a non-object result fails asJsonObject;
        // settings fields named device or password are replaced by the two added properties.
        return requireNotNull(context?.serialize(src?.temperatureAutostart)?.asJsonObject).apply {
            addProperty("device", src?.device)
            addProperty("password", src?.password)
        }
    }
}
