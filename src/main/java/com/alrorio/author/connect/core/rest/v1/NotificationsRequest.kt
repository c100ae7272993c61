/*
 * Gson serializes these four private fields by reflection under the keys uphone, upass, type and
 * token.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class NotificationsRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String,
    @SerializedName("type") private val type: String,
    @SerializedName("token") private val token: String
)
