/*
 * Holds a request for one track by id. Gson sends the login under the key device.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.annotations.SerializedName

data class GetTrackRq(
    @SerializedName("device")
    val devAppLogin: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("trackId")
    val trackId: Int,
)
