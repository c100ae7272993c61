/*
 * Turns an UpdateAutostartLowVoltageRequest into one flat JSON object: the voltage autostart
 * settings are serialized through the Gson context, then device and password are added beside
 * them.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Custom serializer to create the proper JSON structure for [UpdateAutostartLowVoltageRequest].
 *
 */
internal class UpdateAutostartLowVoltageRequestSerializer : JsonSerializer<UpdateAutostartLowVoltageRequest> {
    override fun serialize(
        request: UpdateAutostartLowVoltageRequest?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null context makes requireNotNull throw IllegalArgumentException.
        val voltageJsonObject =
            requireNotNull(context?.serialize(request?.voltageAutostart)?.asJsonObject)
        voltageJsonObject.addProperty("device", request?.device)
        voltageJsonObject.addProperty("password", request?.password)
        return voltageJsonObject
    }
}
