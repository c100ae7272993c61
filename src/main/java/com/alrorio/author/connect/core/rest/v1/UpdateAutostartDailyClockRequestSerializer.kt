/*
 * Gson serializer that flattens the request into one JSON object: it serializes the daily clock
 * first, then adds device, password and id beside the clock's own fields.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UpdateAutostartDailyClockRequestSerializer : JsonSerializer<UpdateAutostartDailyClockRequest> {

    override fun serialize(src: UpdateAutostartDailyClockRequest?, type: Type?, context: JsonSerializationContext?): JsonElement {
        // The context serializes the clock with Gson's normal handling for DailyClock; a null
        // context makes requireNotNull throw, and a clock that does not serialize to a JSON object
        // makes asJsonObject throw.
        val jsonObject: JsonObject = requireNotNull(context?.serialize(src?.dailyClock)?.asJsonObject)
        // addProperty replaces an existing key, so a clock field named "device", "password" or
        // "id" would be overwritten here.
        jsonObject.addProperty("device", src?.device)
        jsonObject.addProperty("password", src?.password)
        jsonObject.addProperty("id", src?.id)
        return jsonObject
    }
}
