package com.alrorio.author.connect.core.rest

import com.google.gson.annotations.SerializedName

/**
 * Use as simplest response of most of the commands. Used by default for setting commands because of few response information
 *
 * @property result
 */
data class SimpleRestResponse(
    @SerializedName("result")
    override val result: RestResult? = null
) : RestResponse
