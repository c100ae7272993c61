/*
 * Request body with the device and password credentials for fetching autostart information.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class AutostartInfoRequest(
        @SerializedName("device") private val device: String,
        @SerializedName("password") private val password: String
)
