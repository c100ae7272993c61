/*
 * Gson maps this reply to a result and an optional track list; either field is null when the JSON
 * omits it.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class AllTracksResponse(
    @SerializedName("result")
    override val result: RestResult? = null,

    @SerializedName("tracks")
    val tracks: List<Track>? = null,
) : RestResponse
