/*
 * Turns the user's event filter selection into the filters part of a filtered events request. The
 * dates come from the quick range when one is set, otherwise from the custom dates. They are then
 * put in order, widened to whole days and formatted, and the event codes are adjusted for the door
 * group. The class holds no state.
 */
package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.rest.EventsWithFiltersRequest
import app.events.filter.EventFilterParameters
import java.util.Date

class EventsFiltersParametersMapper {

    private fun getAllDoorsExtraFilters(): Set<Int> {
        return setOf(
            AuthorEventCodes.IGLA_INFO_DOOR_BACK_LEFT.code.toInt(),
            AuthorEventCodes.IGLA_INFO_DOOR_BACK_RIGHT.code.toInt(),
            AuthorEventCodes.IGLA_INFO_DOOR_PASS.code.toInt()
        )
    }

    /**
     * Swaps the dates when the start is later than the end, so (10th, 3rd) becomes (3rd, 10th); if
     * either is null the pair is returned unchanged.
     */
    private fun ordered(dates: Pair<Date?, Date?>): Pair<Date?, Date?> {
        val startDate = dates.first
        val endDate = dates.second

        if (startDate == null || endDate == null) {
            return dates
        }

        return if (startDate > endDate) {
            Pair(endDate, startDate)
        } else {
            Pair(startDate, endDate)
        }
    }

    fun map(parameters: EventFilterParameters): EventsWithFiltersRequest.Filters {
        val filter = parameters.quickDateRangeFilter
        val (startDate, endDate) = ordered(
            if (filter != null) {
                Pair(filter.startDate, filter.endDate)
            } else {
                Pair(parameters.customFromDate, parameters.customToDate)
            }
        )

        // After ordering, the start moves to the beginning of its day and the end to the end of
        // its day; a null date stays null, so that bound is not sent.
        val begin = startDate?.let { DateTimeUtils.dateTimeToRequestString(DateTimeUtils.beginOfDate(it)) }
        val end = endDate?.let { DateTimeUtils.dateTimeToRequestString(DateTimeUtils.endOfDate(it)) }

        val events = parameters.includedEventCodes.map { it.toInt() }.toMutableSet()

        // The "all doors" code stands for the individual door codes as well
        val allDoorsCode = AuthorEventCodes.IGLA_INFO_DOORS_ALL_PASS.code.toInt()
        // Individual door codes are kept only alongside the all-doors code: with it, all three are
        // added, and without it, any that were picked are removed.
        if (events.contains(allDoorsCode)) {
            events.addAll(getAllDoorsExtraFilters())
        } else {
            events.removeAll(getAllDoorsExtraFilters())
        }

        return EventsWithFiltersRequest.Filters(
            parameters.showOnlyAlarmEvents,
            begin,
            end,
            events.toTypedArray()
        )
    }
}
