/*
 * Builds the flat JSON body for adding a daily clock: the clock's own fields plus device and
 * password at the same level.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AddAutostartDailyClockRequestSerializer : JsonSerializer<AddAutostartDailyClockRequest> {

    override fun serialize(request: AddAutostartDailyClockRequest?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement =
            requireNotNull<JsonObject>(context?.serialize(request?.dailyClock)?.asJsonObject).also {
                // addProperty replaces any clock field that is also named device or password.
                it.addProperty("device", request?.device)
                it.addProperty("password", request?.password)
            }

}
