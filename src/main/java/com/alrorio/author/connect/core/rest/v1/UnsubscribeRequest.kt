/*
 * Request body for unsubscribing one device, sent as the "device" and "password" fields.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class UnsubscribeRequest(
    @SerializedName("device") private val device: String,
    @SerializedName("password") private val password: String
)
