/*
 * Pairs a device with its last known coordinate, as one entry of the server's coordinate list.
 */
package com.alrorio.author.connect.core.rest.coordinates

import com.alrorio.author.connect.core.Device
import com.google.gson.annotations.SerializedName

data class CoordinatesInfo (
        @SerializedName("device")
        val device: Device,
        @SerializedName("coordinate")
        val lastCoordinate: LastCoordinatesResponse
)
