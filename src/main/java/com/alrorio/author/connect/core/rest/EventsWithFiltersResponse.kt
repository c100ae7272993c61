/*
 * Reply to get_events: the result, a list of events, and a pagination block with start_id and
 * end_id. All three may be absent.
 */
package com.alrorio.author.connect.core.rest

import com.google.gson.annotations.SerializedName

class EventsWithFiltersResponse(
    @SerializedName("result")
    override val result: RestResult? = null,
    @SerializedName("events")
    val events: List<Event>? = null,
    @SerializedName("pagination_metadata")
    val paginationMetadata: PaginationMetadata? = null
) : RestResponse {
    /**
     * Both ids are non-null Long. A missing id is read by Gson as 0 rather than causing a failure.
     */
    class PaginationMetadata(
        @SerializedName("start_id")
        val startId: Long,
        @SerializedName("end_id")
        val endId: Long
    )
}
