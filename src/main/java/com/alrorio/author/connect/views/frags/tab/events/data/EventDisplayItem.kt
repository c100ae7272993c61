/*
 * Bundles an event with its display time text and an image resource id for one list row.
 */
package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

data class EventDisplayItem(
    val event: AuthorEvent,
    val time: OptionalText,
    val imageRes: Int
)
