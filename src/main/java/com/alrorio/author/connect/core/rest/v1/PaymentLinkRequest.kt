/*
 * Gson body carrying device and password under keys of the same names.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class PaymentLinkRequest(
    @SerializedName("device") private val device: String,
    @SerializedName("password") private val password: String,
)
