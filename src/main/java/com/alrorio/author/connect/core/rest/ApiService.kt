package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordsRequest
import jj.Observable
import jj.Single
import nm.a_2
import nm.o_2

/**
 * Paths start with "./", so they resolve against the full base URL including its "api/v1/"
 * segment.
 */
interface ApiService {

    @o_2("./commands")
    fun getEvents(@a_2 request: EventsRequest): Observable<EventsResponse>

    /**
     * Shares the "./commands" endpoint with getEvents; only the request type differs.
     */
    @o_2("./commands")
    fun getLastCoordinate(@a_2 request: LastCoordsRequest): Single<LastCoordinatesResponse>

    @o_2("./get_events")
    fun getEventsWithFilters(@a_2 request: EventsWithFiltersRequest): Observable<EventsWithFiltersResponse>
}
