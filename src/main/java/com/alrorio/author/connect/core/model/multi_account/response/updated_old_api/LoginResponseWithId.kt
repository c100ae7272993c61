/*
 * Models a JSON response that Gson fills by matching each SerializedName key to a Kotlin property.
 * It holds the user's names, push and locale settings, and a list of devices. It implements
 * RestResponse by exposing result, so generic REST code can read the outcome. Each device nests an
 * autostart block and reuses the subscription type from LoginResponse.Device.
 */
package com.alrorio.author.connect.core.model.multi_account.response.updated_old_api

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.v1.LoginResponse
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. When
 * that constructor is used, absent keys keep these defaults, such as pushEnabled = true.
 */
class LoginResponseWithId(
    @SerializedName("result")
    override val result: RestResult? = null,
    @SerializedName("fname")
    val firstName: String? = null,
    @SerializedName("sname")
    val secondName: String? = null,
    @SerializedName("push_enabled")
    val pushEnabled: Boolean = true,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("devices")
    val devices: List<Device>? = null,
) : RestResponse {

    /**
     * accessLevel has no default, so Kotlin code that builds a Device must pass it.
     */
    data class Device(
        @SerializedName("desc")
        val description: String? = null,
        @SerializedName("login")
        val login: String? = null,
        @SerializedName("password")
        val password: String? = null,
        @SerializedName("online")
        val online: Boolean = false,
        @SerializedName("device_type")
        val deviceType: String? = null,
        @SerializedName("autostart")
        val autostart: Autostart? = null,
        @SerializedName("is_favorite")
        val isFavorite: Boolean? = null,
        @SerializedName("car_model")
        val carModel: String? = null,
        @SerializedName("car_name")
        val carName: String? = null,
        @SerializedName("access_level")
        val accessLevel: String,

        @SerializedName("subscription")
        val subscription: LoginResponse.Device.SubscriptionDto? = null,
    ) {

        data class Autostart(
            @SerializedName("state")
            val state: String? = null,
            @SerializedName("timeout")
            val timeout: String? = null,
        )
    }
}
