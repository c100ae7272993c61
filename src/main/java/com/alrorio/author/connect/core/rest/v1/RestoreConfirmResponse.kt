package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

/**
 * Reply to a password reset confirmation; result stays null when the body omits it.
 */
data class RestoreConfirmResponse(
    @SerializedName("result") override val result: RestResult? = null
) : RestResponse
