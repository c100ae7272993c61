/*
 * Turns a JSON object into TrackCoordinatesMetadata by reading the coordinate count and the start
 * and finish coordinate ids. Any failure is logged and then rethrown, so Gson's caller still sees
 * it.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import logging.ErrorLogger
import java.lang.reflect.Type

class TrackCoordinateMetadataDeserializer: JsonDeserializer<TrackCoordinatesMetadata> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TrackCoordinatesMetadata {
        try {
            // A null element or a non-object element fails here, before any field is read.
            val trackCoordMetadata = requireNotNull(json?.asJsonObject)
            // A missing key makes get return null, so the accessor call throws and the exception
            // lands in the catch block.
            val coordinateCount = trackCoordMetadata.get("track_n_coords").asLong
            val trackStartCoordId = trackCoordMetadata.get("track_start_coord_id").asInt
            val trackFinishCoordId = trackCoordMetadata.get("track_finish_coord_id").asInt

            return TrackCoordinatesMetadata(coordinateCount, trackStartCoordId, trackFinishCoordId)
        }catch (ex: Exception) {
            ErrorLogger.e(ex)
            throw ex
        }
    }
}
