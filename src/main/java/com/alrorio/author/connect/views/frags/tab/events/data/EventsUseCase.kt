/*
 * Contract for loading a device's events as one asynchronous result, optionally filtered and paged
 * by a page size and a last event id.
 */
package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.events.AuthorEvent
import app.events.filter.EventFilterParameters
import io.reactivex.Single

interface EventsUseCase {

    fun fetchDeviceEvents(
        device: Device,
        parameters: EventFilterParameters?,
        pageSize: Int,
        lastEventId: Long?
    ): Single<List<AuthorEvent>>
}
