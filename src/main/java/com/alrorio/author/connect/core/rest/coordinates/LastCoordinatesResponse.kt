/*
 * Maps the server's last-coordinate JSON. The raw fields stay private and are exposed only as a
 * Coordinate built by withFormat.
 */
package com.alrorio.author.connect.core.rest.coordinates

import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class LastCoordinatesResponse(
		@SerializedName("result")
		override val result: RestResult?,
		@SerializedName("time")
		private val time: Long = 0,
		@SerializedName("lat")
		private val lat: Long = 0,
		@SerializedName("lon")
		private val lon: Long = 0,
		@SerializedName("cource")
		private val cource: Int = 0,
		@SerializedName("speed")
		private val speed: Int = 0,
		@SerializedName("mode")
		private val mode: Short = 0,
		@SerializedName("accuracy")
		private val accuracy: Int = 0
) : RestResponse{

    /**
     * Builds a new Coordinate on every read, passing the fields by position, so their order must
     * match Coordinate's parameters.
     */
    val withFormat: Coordinate
        get() {
            return Coordinate(time, lat, lon, cource, speed, mode, accuracy)
        }

}
