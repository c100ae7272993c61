/*
 * Gson request body sending the user's phone under "uphone".
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class LocateUserServerRequest(
    @SerializedName("uphone")
    val phone: String
)
