/*
 * Request body for unregistering that sends only phone and password, under the keys "uphone" and
 * "upass".
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class UnregisterRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String
)
