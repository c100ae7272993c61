/*
 * Holds the request for a track list: credentials, a mode and an optional date range.
 * AllTracksRqSerializer, not field names, shapes its JSON.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import com.google.gson.annotations.JsonAdapter
import org.joda.time.DateTime

@JsonAdapter(AllTracksRqSerializer::class)
data class AllTracksRq(
    val devAppLogin: String,
    val password: String,
    val mode: MODE,
    val from: DateTime? = null,
    val to: DateTime? = null,
) {
    /**
     * The serializer sends the lowercased name, so renaming a constant changes the wire value.
     */
    enum class MODE {
        ALL, FAVORITE
    }
}
