/*
 * Pairing request body, where Gson writes the private phone, password and platform fields under
 * uphone, upass and platform.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class PairRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String,
    @SerializedName("platform") private val platform: String
)
