/*
 * Holds a request that renames a track by id. Gson sends the login under device, plus the password
 * and the new name.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.annotations.SerializedName

class SetTrackNameRq(
    @SerializedName("device")
    val devAppLogin: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("trackId")
    val trackId: Int,

    @SerializedName("name")
    val name: String,
)
