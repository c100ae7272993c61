/*
 * Loads a device's events from the server through one of two requests, chosen by a feature toggle.
 * With the toggle on, the filtered request carries the mapped filters, page size and last event
 * id. With it off, the legacy request carries only a date range. Both paths run the call on the IO
 * scheduler and deliver on the main thread. They turn a missing result into NoInternetException
 * and any non-success result into ServerException before building events.
 */
package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.error.network.NoInternetException
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventFactory
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.ApiService
import com.alrorio.author.connect.core.rest.EventsRequest
import com.alrorio.author.connect.core.rest.EventsWithFiltersRequest
import com.alrorio.author.connect.core.rest.RestResult
import app.events.filter.EventFilterParameters
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date

class EventsUseCaseImpl(
    private val service: ApiService,
    private val featureToggleManager: FeatureToggleManager
) : EventsUseCase {

    /**
     * Only credentials and the two dates are sent; page size and last event id play no part here.
     */
    private fun fetchLegacyDeviceEvents(device: Device, fromDate: Date, toDate: Date): Single<List<AuthorEvent>> {
        // singleOrError makes the Single fail unless the call emits exactly one response.
        return service.getEvents(EventsRequest(device.login(), device.password(), fromDate, toDate))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .singleOrError()
            .map { eventsResponse ->
                val result = eventsResponse.result
                // The checks run inside map, so a thrown exception reaches subscribers as an error
                // of the Single, not as a crash at the call site.
                if (result == null) {
                    throw NoInternetException()
                } else if (result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
                return@map AuthorEventFactory.create(eventsResponse.events)
            }
    }

    private fun fetchNewApiDeviceEvents(
        device: Device,
        parameters: EventFilterParameters?,
        pageSize: Int,
        lastEventId: Long?
    ): Single<List<AuthorEvent>> {
        // A null parameters object sends no filters; otherwise a new mapper converts them.
        return service.getEventsWithFilters(
            EventsWithFiltersRequest(
                device.login(),
                device.password(),
                parameters?.let { EventsFiltersParametersMapper().map(it) },
                pageSize,
                lastEventId
            )
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .singleOrError()
            .map { eventsResponse ->
                val result = eventsResponse.result
                if (result == null) {
                    throw NoInternetException()
                } else if (result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
                return@map AuthorEventFactory.create(eventsResponse.events)
            }
    }

    override fun fetchDeviceEvents(
        device: Device,
        parameters: EventFilterParameters?,
        pageSize: Int,
        lastEventId: Long?
    ): Single<List<AuthorEvent>> {
        // The toggle is read on every call, so a change takes effect on the next fetch.
        if (featureToggleManager.isFeatureEnabled(ApplicationFeature.EVENTS_FILTERS_FEATURE)) {
            return fetchNewApiDeviceEvents(device, parameters, pageSize, lastEventId)
        } else {
            // Without custom dates the legacy API gets the last three days up to the end of today
            val fromDate = Date(System.currentTimeMillis() - THREE_DAYS_RANGE_IN_MILLIS)
            val toDate = DateTimeUtils.endOfDate(Date())

            // Each custom date replaces its default on its own; for example, setting only a custom
            // start still keeps the end of today as the end.
            return fetchLegacyDeviceEvents(device, parameters?.customFromDate ?: fromDate, parameters?.customToDate ?: toDate)
        }
    }

    companion object {
        /**
         * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an Int. Subtracting it from the
         * current time puts the start exactly 72 hours back, not at midnight.
         */
        private const val THREE_DAYS_RANGE_IN_MILLIS = 3 * 24 * 60 * 60 * 1000
    }
}
