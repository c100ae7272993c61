/*
 * Registration request body; Gson writes these private fields under the short JSON keys shown,
 * because it reads fields directly.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String,
    @SerializedName("fname") private val firstName: String,
    @SerializedName("sname") private val secondName: String,
    @SerializedName("platform") private val platform: String,
)
