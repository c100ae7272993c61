/*
 * Rows of the events list: a section title, one event, or a pagination loading indicator with its
 * state.
 */
package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

sealed class EventsGroupsUi {
    data class Header(val title: OptionalText) : EventsGroupsUi()
    data class Event(val item: EventDisplayItem) : EventsGroupsUi()
    data class PaginationLoading(val isLoading: Boolean) : EventsGroupsUi()
}
