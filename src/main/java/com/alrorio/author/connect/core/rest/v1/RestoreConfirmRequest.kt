package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

/**
 * Sets the new password, proven by the SMS code sent after RestoreRequest.
 */
data class RestoreConfirmRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String,
    @SerializedName("code") private val smsCode: String
)
