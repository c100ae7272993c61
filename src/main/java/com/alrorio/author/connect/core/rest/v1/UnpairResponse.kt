/*
 * Response to an unpair call with only the shared result, which defaults to null when the JSON has
 * no "result" key.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class UnpairResponse(
    @SerializedName("result") override val result: RestResult? = null
) : RestResponse
