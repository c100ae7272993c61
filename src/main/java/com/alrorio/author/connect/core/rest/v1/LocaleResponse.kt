/*
 * Gson-mapped reply whose only field is the nullable result status exposed through RestResponse.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class LocaleResponse(
    @SerializedName("result")
    override val result: RestResult? = null
) : RestResponse
