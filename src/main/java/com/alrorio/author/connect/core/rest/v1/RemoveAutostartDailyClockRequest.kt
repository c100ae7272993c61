/*
 * Request body with a device string, a password and a list of integer ids, all serialized by Gson.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class RemoveAutostartDailyClockRequest(
    @SerializedName("device") private val device: String,
    @SerializedName("password") private val password: String,
    @SerializedName("ids") private val ids: List<Int>
)
