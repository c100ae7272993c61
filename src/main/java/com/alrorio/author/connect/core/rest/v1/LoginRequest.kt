/*
 * Login body serialised by Gson as "uphone" and "upass" fields.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("uphone")
    private val phone: String,

    @SerializedName("upass")
    private val password: String
)
