/*
 * One position sample for a device, giving the time both as an Int and as a datetime string.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

/**
 * Position, course (under the key cource), speed and mode are plain Ints. Only accuracy is
 * nullable, so it is the only field that may be missing.
 */
class LastCoordinateCarResponse(
    @SerializedName("device") val device: String,
    @SerializedName("time") val time: Int,
    @SerializedName("lat") val lat: Int,
    @SerializedName("lon") val lon: Int,
    @SerializedName("cource") val cource: Int,
    @SerializedName("speed") val speed: Int,
    @SerializedName("mode") val mode: Int,
    @SerializedName("accuracy") val accuracy: Int?,
    @SerializedName("datetime") val datetime: String
)
