/*
 * Gson adapter for Date. It writes every Date as a UTC ISO-8601 timestamp with milliseconds, and
 * reads that form or a bare time of day. One format list serves both directions, and index 0 is
 * the output format.
 */
package com.alrorio.author.connect.core.rest

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import logging.Logger

class CommonDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Only the first format sets UTC. The time-only formats use the device zone and the 1970-01-01
     * date, because the parser's calendar starts cleared.
     */
    private val dateFormats: MutableList<SimpleDateFormat> =
        mutableListOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") },
            SimpleDateFormat("HH:mm", Locale.getDefault()),
            SimpleDateFormat("HH:mm:ssZ", Locale.getDefault())
        )

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date? {
        var receivedDate: Date? = null
        // Objects and arrays are logged and yield null.
        if (json !is JsonPrimitive) {
            Logger.logError("The date should be a string value")
            return null
        }
        // Every format is tried; the last one that parses wins
        for (it in dateFormats) {
            try {
                // parse(String) does not need to consume the whole input. So 12:30:45+0300 matches
                // both HH:mm and HH:mm:ssZ, and the later match keeps the seconds and offset.
                receivedDate = it.parse(json.asString)
            } catch (e: ParseException) {
            }
        }
        // Null when no format parses the string.
        return receivedDate
    }

    override fun serialize(
        src: Date,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonPrimitive {
        // For example, the epoch always serializes as 1970-01-01T00:00:00.000Z, whatever the
        // device zone.
        val resultedDate = dateFormats[0].format(src)
        return JsonPrimitive(resultedDate)
    }
}
