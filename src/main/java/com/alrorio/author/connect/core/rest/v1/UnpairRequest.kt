/*
 * Request body for unpairing that sends phone and password under "uphone" and "upass", and the
 * device under "device".
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class UnpairRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String,
    @SerializedName("device") private val device: String
)
