package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

/**
 * Body for the autostart setting update request.
 *
 * @param device Serial number of the connected device.
 * @param password Password for the device login authorization.
 * @param key Name of the Autostart trigger setting.
 * @param value Value of the above setting.
 */
data class UpdateAutostartSettingRequest(
    @SerializedName("device")
    private val device: String,
    @SerializedName("password")
    private val password: String,
    @SerializedName("key")
    private val key: String,
    @SerializedName("value")
    private val value: String
)
