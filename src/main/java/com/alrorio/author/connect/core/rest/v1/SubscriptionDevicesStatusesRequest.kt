/*
 * Gson request body that sends a device identifier string and a password under the JSON keys
 * "device" and "password".
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class SubscriptionDevicesStatusesRequest(
    @SerializedName("device") private val deviceIds: String,
    @SerializedName("password") private val password: String
)
