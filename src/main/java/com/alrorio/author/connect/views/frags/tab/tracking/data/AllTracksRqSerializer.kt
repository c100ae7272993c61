/*
 * Builds the JSON for AllTracksRq by hand. It renames keys, lowercases the mode and adds dates
 * only in ALL mode.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.lang.reflect.Type

class AllTracksRqSerializer : JsonSerializer<AllTracksRq> {

    companion object {
        /**
         * Dates are formatted in the DateTime's own zone, with a 24-hour clock, no zone offset and
         * no milliseconds.
         */
        private val DATETIME_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    }

    override fun serialize(
        rq: AllTracksRq?,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        // A null rq still yields the device, password and mode keys, each set to JSON null.
        json.addProperty("device", rq?.devAppLogin)
        json.addProperty("password", rq?.password)
        // For example, MODE.FAVORITE becomes "favorite".
        json.addProperty("mode", rq?.mode?.name?.lowercase())
        // The date range is only sent when requesting all tracks
        if (rq?.mode == AllTracksRq.MODE.ALL) {
            // A missing from or to is written as JSON null, not left out.
            json.addProperty("from", rq.from?.toString(DATETIME_FORMAT))
            json.addProperty("to", rq.to?.toString(DATETIME_FORMAT))
        }
        return json
    }

}
