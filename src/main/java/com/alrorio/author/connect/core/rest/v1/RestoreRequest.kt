package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

/**
 * Password reset request; the server answers by sending an SMS code to the phone.
 */
data class RestoreRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("platform") private val platform: String
)
