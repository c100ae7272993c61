/*
 * Parses the pairing-confirmation reply: a result status, names, a push flag, a locale and a
 * device list, with nested Device and Autostart shapes for per-device entries.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class PairConfirmResponse(
    @SerializedName("result") override val result: RestResult? = null,
    @SerializedName("fname") val firstName: String? = null,
    @SerializedName("sname") val secondName: String? = null,
    @SerializedName("push_enabled") val pushEnabled: Boolean = true,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("devices") val devices: List<LoginResponse.Device>? = null
): RestResponse {

    data class Device(
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("login") val login: String? = null,
        @SerializedName("password") val password: String? = null,
        @SerializedName("online") val online: Boolean = false,
        @SerializedName("device_type") val deviceType: Boolean = false,
        @SerializedName("autostart") val autostart: LoginResponse.Device.Autostart? = null
    ) {

        data class Autostart(
            @SerializedName("state") val state: String? = null,
            @SerializedName("timeout") val timeout: String? = null
        )
    }
}
