/*
 * Turns an arming event into localized text naming what armed the system. The first payload byte
 * selects an Initiator; an empty payload or an unmatched code falls back to defence_on_base. The
 * codes mirror the disarm event's initiators. This set adds REARM (2) and FACTORY_REARM (4), so
 * every code from 1 to 12 has its own text here.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes

import java.util.Date

class EventIGLASecDefenceOn(date: Date?, data: ByteArray?) :
    AuthorEvent(AuthorEventCodes.IGLA_SEC_DEFENCE_ON, date, data) {

    override fun toString(context: Context): String {
        val resId = R.string.defence_on_base

        // An empty payload skips let, and an unknown code makes fromByte return null; both end in
        // the base string. For example, [4] gives defence_on_factory_rearm, while [0] or [13]
        // gives defence_on_base.
        return data.firstOrNull()?.let { Initiator.fromByte(it)?.toString(context) }
            ?: context.getString(resId)
    }

    /**
     * Entries are searched in declaration order by fromByte. Codes must stay unique, otherwise
     * only the first matching entry would ever be chosen.
     */
    private enum class Initiator(val code: Byte) {
        FACTORY_KEY_FOB(1) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_factory_quarizo)
        },

        /**
         * Code 2, like FACTORY_REARM's code 4, exists only for arming, so the disarm event has no
         * matching entry for it.
         */
        REARM(2) {
            override fun toString(context: Context) = context.getString(R.string.defence_on_rearm)
        },

        FACTORY_KEYLESS(3) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_factory_keyless)
        },

        FACTORY_REARM(4) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_factory_rearm)
        },

        FACTORY_HANDS_FREE(5) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_factory_handsfree)
        },

        FACTORY_APP(6) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_factory_app)
        },

        MOBILE_APP(7) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_mobile_app)
        },

        HANDS_FREE(8) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_handsfree)
        },

        KEY_FOB_BUTTON(9) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_quarizo_button)
        },

        WEB_PORTAL(10) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_web_portal)
        },

        CUSTOM_KEYLESS(11) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_custom_keyless)
        },

        CUSTOM_HANDS_FREE(12) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_on_custom_handsfree)
        };

        /**
         * Each entry supplies its own localized text through this override.
         */
        abstract fun toString(context: Context): String

        companion object {
            /**
             * Returns null for any code not listed above, which the caller turns into the base
             * string.
             */
            fun fromByte(value: Byte) = entries.firstOrNull { it.code == value }
        }
    }
}
