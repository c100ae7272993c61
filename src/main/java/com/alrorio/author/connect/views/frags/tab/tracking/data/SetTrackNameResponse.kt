/*
 * Holds the reply to a rename request. It carries only the nullable result that RestResponse
 * requires.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class SetTrackNameResponse(
    @SerializedName("result")
    override val result: RestResult?,
) : RestResponse
