/*
 * Decodes a tag pairing or unpairing event from its first payload byte and maps it to a localized
 * message. A null, empty or unrecognised payload leaves action null, which selects the generic
 * rewrite-tags text.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes

import java.util.Date

class EventIGLASecRewriteTags(date: Date?, data: ByteArray?) :
    AuthorEvent(AuthorEventCodes.IGLA_SEC_REWRITE_TAGS, date, data) {

    /**
     * Computed once at construction from the constructor parameter, which is why a safe call
     * guards against a null array. For example, [1] gives PAIRING, [0] gives REMOVAL, and [5]
     * gives null.
     */
    val action = data?.firstOrNull()?.let { QuarizoRewriteAction.fromByte(it) }

    override fun toString(context: Context): String {
        val resId = when (action) {
            QuarizoRewriteAction.PAIRING -> R.string.event_igla_sec_pair_tags
            QuarizoRewriteAction.REMOVAL -> R.string.event_igla_sec_unpair_tags
            // Covers a missing payload as well as codes other than 0 and 1.
            null -> R.string.event_igla_sec_rewrite_tags
        }
        return context.getString(resId)
    }

    enum class QuarizoRewriteAction(private val code: Byte) {
        PAIRING(1),
        REMOVAL(0);

        companion object {
            fun fromByte(value: Byte) = entries.firstOrNull { it.code == value }
        }
    }
}
