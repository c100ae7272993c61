/*
 * Maps the server's list of per-device last coordinates. It converts that list on demand, either
 * to plain Coordinates or to device and coordinate pairs.
 */
package com.alrorio.author.connect.core.rest.coordinates

import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItemsInfo
import com.google.gson.annotations.SerializedName

data class ListLastCoordinatesResponse(
        @SerializedName("result")
        override var result: RestResult,
        @SerializedName("list")
        private val info: List<CoordinatesInfo>
) : RestResponse {

    /**
     * Recomputed on each access, keeping the server's order; an empty list gives an empty result.
     */
    val coordinates: List<Coordinate>
        get() {
            val list = ArrayList<Coordinate>(info.size)
            for (info1 in info) {
                list += info1.lastCoordinate.withFormat
            }
            return list
        }

    /**
     * Like coordinates, but each coordinate stays paired with its device.
     */
    val list: List<MapItemsInfo>
        get() {
            val list = ArrayList<MapItemsInfo>(info.size)
            for (info1 in info) {
                list += MapItemsInfo(info1.device, info1.lastCoordinate.withFormat)
            }
            return list
        }

}
