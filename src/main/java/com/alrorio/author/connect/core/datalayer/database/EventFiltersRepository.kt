/*
 * Contract for storing one set of event filter parameters. A read returns what was last written,
 * and clear makes later reads return null.
 */
package com.alrorio.author.connect.core.datalayer.database

import app.events.filter.EventFilterParameters

/**
 * The event filters the user chose, kept between launches.
 */
interface EventFiltersRepository {
    /** Null when nothing was stored. */
    fun readEventFiltersParameters(): EventFilterParameters?
    fun writeEventFiltersParameters(parameters: EventFilterParameters)
    fun clearEventFiltersParameters()
}
