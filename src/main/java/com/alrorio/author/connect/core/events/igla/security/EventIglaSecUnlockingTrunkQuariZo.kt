/*
 * Maps the first event byte to what opened the trunk and picks the matching localized string. When
 * the initiator can't be read, it falls back to a generic trunk-open text.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import java.util.Date

class EventIglaSecUnlockingTrunkQuariZo(
    time: Date,
    data: ByteArray
) : AuthorEvent(
    AuthorEventCodes.IGLA_SEC_UNLOCKING_TRUNK_KEY_FOB,
    time,
    data
) {

    private enum class Initiator(private val code: Byte) {
        FACTORY_KEY_FOB(0x01),
        FACTORY_KEYLESS(0x03),
        FACTORY_APP(0x06),
        KEY_FOB_BUTTON(0x09);

        companion object {
            /**
             * Returns null rather than throwing for unlisted codes such as 0x02 or 0x04, and
             * toString turns that null into the generic text.
             */
            fun fromByte(value: Byte) = values().firstOrNull { it.code == value }
        }
    }

    /**
     * Recomputed on each access; an empty array also yields null here, so it gets the generic text
     * too.
     */
    private val initiator
        get() = data.firstOrNull()
            ?.run { Initiator.fromByte(this.toByte()) }

    override fun toString(context: Context): String = context.getString(
        when (initiator) {
            null -> R.string.events_trunk_open_base
            Initiator.FACTORY_KEY_FOB -> R.string.events_trunk_open_via_factory_key_fob
            Initiator.FACTORY_KEYLESS -> R.string.events_trunk_open_via_factory_keyless
            Initiator.FACTORY_APP -> R.string.events_trunk_open_via_factory_app
            Initiator.KEY_FOB_BUTTON -> R.string.events_trunk_open_via_key_fob_button
        }
    )
}
