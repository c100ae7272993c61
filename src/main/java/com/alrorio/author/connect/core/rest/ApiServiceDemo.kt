/*
 * Serves ApiService calls without the network: each call ignores its request and emits one
 * prebuilt response that AppSettings makes from the context, then completes. An Observable emits
 * one item and a Single emits its value.
 */
package com.alrorio.author.connect.core.rest

import android.content.Context
import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordsRequest
import io.reactivex.Observable
import io.reactivex.Single
import fixtures.AppSettings

class ApiServiceDemo(var context: Context) :
    ApiService {

    override fun getEvents(request: EventsRequest): Observable<EventsResponse> {
        // Observable.just takes a value that is already built, so AppSettings runs when getEvents
        // is called, not when someone subscribes.
        return Observable.just(AppSettings.demoEvents(context))
    }

    override fun getLastCoordinate(request: LastCoordsRequest): Single<LastCoordinatesResponse> {
        return Single.just(AppSettings.demoLastCoordinates(context))
    }

    override fun getEventsWithFilters(request: EventsWithFiltersRequest): Observable<EventsWithFiltersResponse> {
        return Observable.just(AppSettings.demoEventsWithFilters(context))    }

}
