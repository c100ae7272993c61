/*
 * Holds the reply to a favorite change. It carries only the result, which is null if the JSON
 * lacks it.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class SetTrackFavoriteResponse(
    @SerializedName("result")
    override val result: RestResult?,
) : RestResponse
