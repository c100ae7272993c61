/*
 * Parses only the result key of the pairing reply, leaving result null when that key is absent.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class PairResponse(
    @SerializedName("result") override val result: RestResult? = null
): RestResponse
