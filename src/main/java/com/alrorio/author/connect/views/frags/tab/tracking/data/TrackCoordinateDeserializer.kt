/*
 * Builds a TrackCoordinate from a Gson JSON object and converts its compact encodings: time as
 * seconds after a fixed epoch, course and speed in tenths, and a sentinel accuracy mapped to zero.
 * Any failure is logged through Timber and then rethrown to Gson's caller.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

class TrackCoordinateDeserializer: JsonDeserializer<TrackCoordinate> {

    companion object {
        private const val INVALID_ACCURACY = 0xFFFF

        /**
         * Characters that are not pattern letters are literal, so the fraction must read exactly
         * .000 or parsing throws.
         */
        private val DATETIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z")

        // 2016-01-01T00:00:00 in the default time zone
        private val ATLAS_EPOCH = DateTime(2016, 1, 1, 0, 0, 0, 0)

    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ) : TrackCoordinate {

        try {
            val jsonObject = requireNotNull(json?.asJsonObject)
            val id = jsonObject["id"].asInt
            // Joda adds the long as milliseconds, so the seconds are multiplied by 1000. A time of
            // 90 gives one minute thirty seconds after the epoch.
            val time = ATLAS_EPOCH + jsonObject["time"].asLong * 1000
            val rawLatitude = jsonObject["latitude"].asLong
            val rawLongitude = jsonObject["longitude"].asLong
            // The value is stored in tenths, so 123 becomes 12.3.
            val course = jsonObject["course"].asInt / 10.0

            val speed = jsonObject["speed"].asInt / 10.0

            // Evaluated lazily when the coordinate is built
            val accuracy = {
                val jsonAccuracy = jsonObject["accuracy"]
                if (jsonAccuracy == JsonNull.INSTANCE || jsonAccuracy.asInt == INVALID_ACCURACY) {
                    0
                } else {
                    jsonAccuracy.asInt
                }
            }

            val mode = jsonObject["mode"].asInt.toShort()
            // created is an absolute timestamp parsed from text, unlike time, which counts from
            // ATLAS_EPOCH.
            val created = DATETIME_FORMAT.parseDateTime(jsonObject["created"].asString)

            return TrackCoordinate(id, time, rawLatitude, rawLongitude, course, speed, accuracy(), mode, created)
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }
}
