/*
 * Registration reply holding a RestResult and a uuid, each null when its key is missing from the
 * JSON.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("result") override val result: RestResult? = null,
    @SerializedName("uuid") val uuid: String? = null
) : RestResponse
