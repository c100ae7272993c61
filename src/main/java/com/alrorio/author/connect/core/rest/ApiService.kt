/*
 * Retrofit endpoints under the api/v1/ base: each is a POST with a Gson JSON body, and two
 * different request types share the commands path.
 */
package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordsRequest
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("./commands")
    fun getEvents(@Body request: EventsRequest): Observable<EventsResponse>

    @POST("./commands")
    fun getLastCoordinate(@Body request: LastCoordsRequest): Single<LastCoordinatesResponse>

    /**
     * This call has its own get_events path, separate from the two commands calls.
     */
    @POST("./get_events")
    fun getEventsWithFilters(@Body request: EventsWithFiltersRequest): Observable<EventsWithFiltersResponse>
}
