/*
 * Holds a reply with a result and a single track. Either is null when the JSON omits it, so
 * callers must check both.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class SingleTrackResponse(
    @SerializedName("result")
    override val result: RestResult? = null,

    @SerializedName("track")
    val track: Track? = null,
) : RestResponse
