/*
 * Holds a request that sets a track's favorite flag. Gson sends the login under device, along with
 * the password and track id.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.annotations.SerializedName

class SetTrackFavoriteRq(
    @SerializedName("device")
    val devAppLogin: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("trackId")
    val trackId: Int,

    @SerializedName("favorite")
    val favorite: Boolean,
)
