/*
 * Builds a Track from the server's track JSON, in the shape of the sample below. Scalar fields are
 * read directly. The count and id fields go through TrackCoordinatesMetadata's adapter via the
 * Gson context, and each coords entry goes through the adapter registered for TrackCoordinate.
 * Every timestamp is parsed with the single pattern held in the companion. Errors are logged and
 * rethrown.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import logging.ErrorLogger
import org.joda.time.format.DateTimeFormat
import java.lang.reflect.Type
import java.util.ArrayList

/*
{
   "track":{
      "track_id":41368,
      "track_status":"COMPLETE",
      "track_status_diagnostics":"",
      "track_start":"2020-05-08T10:52:17.000Z",
      "track_finish":"2020-05-08T11:00:15.000Z",
      "track_n_coords":11865,
      "track_start_coord_id":162338752,
      "track_finish_coord_id":162350616,
      "track_name":"Light Load",
      "track_duration":483,
      "track_distance":7967.86,
      "track_v_avg":60.7,
      "track_is_favorite":false,
      "track_preview":"...",
      "coords":[
         {
            "gps_id":162338752,
            "gps_utc_timestamp":"2020-05-08T10:52:13.000Z",
            "gps_status":"FIX",
            "lat":...,
            "lon":...,
            "gps_alt_msl":163.66,
            "velocity":44.194,
            "heading":356.68,
            "hdop":0.833,
            "vdop":0.801,
            "pdop":1.156,
            "ehpe":2.31,
            "evpe":2.282,
            "eles":2.804,
            "nsat":17,
            "sacc":0.08
         },...
      ]
   }
}
 */

class TrackDeserializer: JsonDeserializer<Track> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Track? {
        try {
            val trackObj = requireNotNull(json?.asJsonObject)
            val id = trackObj.get("track_id").asInt
            val statusRaw = trackObj.get("track_status").asString
            // Status text is upper-cased before lookup, so "complete" maps to COMPLETE. A value
            // not in TrackStatus throws IllegalArgumentException.
            val status = TrackStatus.valueOf(statusRaw.uppercase())

            val start = DATETIME_FORMAT.parseDateTime(trackObj.get("track_start").asString)
            val finishElem = trackObj.get("track_finish")
            // Only an explicit JSON null gives a null finish. If the key is absent, get returns
            // null and the isJsonNull call throws.
            val finish = if(finishElem.isJsonNull) null else DATETIME_FORMAT.parseDateTime(finishElem.asString)

            // The whole track object is passed because the metadata keys sit beside the other
            // track fields. The @JsonAdapter on TrackCoordinatesMetadata chooses the reader.
            val metadata = requireNotNull(context?.deserialize(trackObj, TrackCoordinatesMetadata::class.java) as TrackCoordinatesMetadata?)
            val nameElem = trackObj.get("track_name")
            // A missing or null name becomes an empty name instead of failing.
            val name = nameElem?.takeUnless { it.isJsonNull }?.asString ?: ""

            val durationSec = trackObj.get("track_duration").asLong
            // The sample's 483 becomes a 483-second Duration, which is 8 minutes 3 seconds.
            val duration = durationSec.toDuration(DurationUnit.SECONDS)

            val distanceMetres = trackObj.get("track_distance").asFloat
            // Converts metres to kilometres: the sample's 7967.86 gives about 7.968.
            val distance = Distance(distanceMetres / 1000)

            val avgSpeedKmh = trackObj.get("track_v_avg").asFloat
            val isFavorite = trackObj.get("track_is_favorite").asBoolean

            // A missing or null preview does not fail; it is parsed from an empty string.
            val preview = Uri.parse(trackObj.get("track_preview")?.takeUnless { it.isJsonNull }?.asString ?: "")
            val dateModifiedElem = trackObj.get("track_modified")
            // Unlike track_finish, track_modified may be left out entirely as well as set to null.
            val dateModified = if(dateModifiedElem == null || dateModifiedElem.isJsonNull) null else DATETIME_FORMAT.parseDateTime(dateModifiedElem.asString)

            // A missing coords key gives an empty list. A present value that is not an array
            // throws.
            val coordinates = if(trackObj.get("coords") == null) listOf() else {
                val coordinatesRaw = trackObj.get("coords").asJsonArray
                val coordinatesList = ArrayList<TrackCoordinate>()
                for(c in coordinatesRaw){
                    // Null results from the context are skipped, so the list can be shorter than
                    // the JSON array.
                    val trackCoordinate = context?.deserialize(c, TrackCoordinate::class.java) as TrackCoordinate?
                    if(trackCoordinate != null)
                        coordinatesList.add(trackCoordinate)
                }
                coordinatesList
            }

            return Track(id, status, start, finish, metadata, name, duration, distance, avgSpeedKmh, isFavorite,
                                preview, dateModified, coordinates)
        }catch (ex: Exception){
            ErrorLogger.e(ex)
            throw ex
        }
    }

    companion object {
        /**
         * The milliseconds are matched as the literal text .000 and Z reads the zone, as in the
         * sample's 2020-05-08T10:52:17.000Z.
         */
        private val DATETIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z")
    }
}
