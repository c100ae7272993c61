/*
 * Request body that identifies an account by phone and password for removal.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class RemoveAccountRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String
)
