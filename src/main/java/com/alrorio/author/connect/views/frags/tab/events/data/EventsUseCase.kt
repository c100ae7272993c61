package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.events.AuthorEvent
import app.events.filter.EventFilterParameters
import jj.u_2

interface EventsUseCase {

    /**
     * lastEventId is the paging cursor; null asks for the first page. pageSize and lastEventId
     * reach only the filtered API.
     */
    fun fetchDeviceEvents(
        device: Device,
        parameters: EventFilterParameters?,
        pageSize: Int,
        lastEventId: Long?
    ): u_2<List<AuthorEvent>>
}
