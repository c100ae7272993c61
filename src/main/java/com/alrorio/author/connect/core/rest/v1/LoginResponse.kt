package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

/**
 * Object represents data exchange with server on http "login" action
 */
data class LoginResponse(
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
    val devices: List<Device>? = null
) : RestResponse {

    /**
     * Object representing data exchange with a server about a user's device.
     *
     * @param online device online indicator: true/false
     * @param autostart contains state and timeout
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

        @SerializedName("subscription")
        val subscription: SubscriptionDto? = null

    ) {

        /**
         * Autostart settings of a device: a state and a timeout.
         */
        data class Autostart(
            @SerializedName("state")
            val state: String? = null,

            @SerializedName("timeout")
            val timeout: String? = null
        )
        

        /**
         * Subscription end date and status are kept as raw strings, with no parsing to dates or
         * enums.
         */
        data class SubscriptionDto(
            @SerializedName("end_date")
            val endDate: String? = null,
            @SerializedName("status")
            val status: String? = null
        )
    }
}
