/*
 * Gson request body pairing a registration uuid with its confirmation code.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class RegisterConfirmRequest(
    @SerializedName("uuid") private val uuid: String,
    @SerializedName("code") private val code: String
)
