/*
 * Turns a disarm event into localized text naming what disarmed the system. The first payload byte
 * is mapped through Initiator.fromByte. A missing first byte or an unmatched code falls back to
 * the generic defence_off_base string. Codes 2 and 4 have no entry here, so they also fall back.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes

import java.util.Date

class EventIGLASecDefenceOff(date: Date?, data: ByteArray?) :
    AuthorEvent(AuthorEventCodes.IGLA_SEC_DEFENCE_OFF, date, data) {

    override fun toString(context: Context): String {
        val resId = R.string.defence_off_base

        // Two null paths lead to the same fallback: an empty payload skips let, and an unknown
        // code makes fromByte return null. For example, [7] gives defence_off_mobile_app, while
        // [2] or [] gives defence_off_base.
        return data.firstOrNull()?.let { Initiator.fromByte(it)?.toString(context) }
            ?: context.getString(resId)
    }

    /**
     * Codes are compared as signed Bytes, so every code declared here fits in 1..12 without any
     * conversion.
     */
    private enum class Initiator(val code: Byte) {
        FACTORY_KEY_FOB(1) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_factory_quarizo)
        },

        FACTORY_KEYLESS(3) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_factory_keyless)
        },

        FACTORY_HANDS_FREE(5) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_factory_handsfree)
        },

        FACTORY_APP(6) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_factory_app)
        },

        MOBILE_APP(7) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_mobile_app)
        },

        HANDS_FREE(8) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_handsfree)
        },

        KEY_FOB_BUTTON(9) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_quarizo_button)
        },

        WEB_PORTAL(10) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_web_portal)
        },

        CUSTOM_KEYLESS(11) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_custom_keyless)
        },

        CUSTOM_HANDS_FREE(12) {
            override fun toString(context: Context) =
                context.getString(R.string.defence_off_custom_handsfree)
        };

        /**
         * Each entry supplies its own localized text through this override.
         */
        abstract fun toString(context: Context): String

        companion object {
            /**
             * Returns the first entry whose code equals the byte, or null when none does. The
             * caller turns that null into the base string.
             */
            fun fromByte(value: Byte) = Initiator.entries.firstOrNull { it.code == value }
        }
    }
}
