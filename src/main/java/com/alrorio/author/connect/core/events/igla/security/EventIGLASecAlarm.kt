/*
 * Decodes an alarm event payload into an alarm source and, for security-zone alarms, a zone
 * trigger, then turns them into localized text. The init block runs setupEvent on the first
 * payload byte, and runs setupSecurityZoneEvent on the second byte only when the first byte
 * resolved to SECURITY_ZONE. Both lookups fall back to a DEFAULT entry on a missing or unknown
 * byte. So alarmEvent is always set after construction, while securityZoneEvents is set only for
 * zone alarms. Each enum entry also carries a drawable id for its case.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import config.Builder

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes

import java.util.Date

class EventIGLASecAlarm(date: Date?, data: ByteArray?) : AuthorEvent(AuthorEventCodes.IGLA_SEC_ALERT, date, data) {

    /**
     * Assigned once by setupEvent during init and never null afterwards, because the lookup always
     * falls back to Events.DEFAULT.
     */
    private var _alarmEvent: Events? = null
    /**
     * Stays null unless the alarm source is SECURITY_ZONE, so reading securityZoneEvents for any
     * other alarm throws IllegalArgumentException from requireNotNull.
     */
    private var _securityZoneEvents: SecurityZoneEvents? = null

    val alarmEvent
        get() = requireNotNull(_alarmEvent)

    val securityZoneEvents
        get() = requireNotNull(_securityZoneEvents)

    /**
     * The order matters: the zone lookup depends on _alarmEvent, so setupEvent must run first.
     */
    init {
        setupEvent()
        if (_alarmEvent == Events.SECURITY_ZONE) {
            setupSecurityZoneEvent()
        }
    }

    /**
     * Matches the first payload byte against Events ids in declaration order. For example, [0x12]
     * gives MOTION, while an empty payload or an unknown byte such as 0x20 gives DEFAULT. Byte 0
     * also gives DEFAULT, because DEFAULT's id is 0.
     */
    private fun setupEvent() {
        data.firstOrNull().also {
            _alarmEvent = Events.entries.firstOrNull { event ->
                (it != null) && (it == event.id)
            } ?: Events.DEFAULT
        }
    }

    /**
     * Reads the second byte (index POSITION_OPTION_ARG_2). For example, [0x14, 6] gives
     * TRUNK_IS_OPEN. A payload of only [0x14] has no index 1, so it gives
     * SecurityZoneEvents.DEFAULT.
     */
    private fun setupSecurityZoneEvent() {
        data.getOrNull(POSITION_OPTION_ARG_2).also {
            _securityZoneEvents = SecurityZoneEvents.entries.firstOrNull { secZoneEvent ->
                (it != null) && (it == secZoneEvent.id)
            } ?: SecurityZoneEvents.DEFAULT
        }
    }

    /**
     * Zone alarms show the zone trigger's own string, not Events.SECURITY_ZONE's text. So [0x14,
     * 6] shows event_trunk_open, and [0x14, 0] shows event_security_zone_alarm, the same text
     * SECURITY_ZONE itself would give.
     */
    override fun toString(context: Context) = when (_alarmEvent) {
        Events.SECURITY_ZONE -> context.getString(
            requireNotNull(_securityZoneEvents?.stringId)
        )

        else -> _alarmEvent?.toString(context) ?: ""
    }

    /**
     * Ids are raw payload byte values. The 0..3 entries and the 0x10..0x15 entries are the only
     * bytes recognised; anything else decodes to DEFAULT.
     */
    enum class Events(val id: Byte, @param:DrawableRes val drawableId: Int) {
        DEFAULT(0, R.drawable.vector_event_igla_sec_alarm_car) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_common)
        },
        SOURCE_CAR(1, R.drawable.vector_event_igla_sec_alarm_car) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_car)
        },
        /**
         * The message string is used as a format pattern, filled with the value produced by the
         * Builder chain.
         */
        SOURCE_IMMO(2, R.drawable.vector_event_gsm_autostart_finished_no_power) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_igla).format(
                    Builder().build().value()
                )
        },
        ANTI_HI_JACK(3, R.drawable.vector_event_igla_sec_alarm_antihi) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_security_anti_car_jacking_on)
        },
        LIGHT_SHOCK(0x10, R.drawable.vector_low_punch) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_light_shock)
        },
        HEAVY_SHOCK(0x11, R.drawable.vector_heavy_punch) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_heavy_shock)
        },
        MOTION(0x12, R.drawable.vector_motion) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_motion)
        },
        TILT(0x13, R.drawable.vector_incline) {
            override fun toString(context: Context) =
                context.getString(R.string.event_igla_sec_alarm_tilt)
        },
        SECURITY_ZONE(0x14, R.drawable.vector_event_security_zone_alarm) {
            override fun toString(context: Context) =
                context.getString(R.string.event_security_zone_alarm)
        },
        ALARM_BUTTON(0x15, R.drawable.vector_alarm_button) {
            override fun toString(context: Context) =
                context.getString(R.string.event_alarm_button)
        };

        /**
         * Each entry supplies its own localized text through this override.
         */
        abstract fun toString(context: Context): String
    }

    /**
     * Unlike Events, the id comes last in this constructor, so a new entry must list its string,
     * then its drawable, then its byte.
     */
    enum class SecurityZoneEvents(
        @param:StringRes val stringId: Int,
        @param:DrawableRes val drawableId: Int,
        val id: Byte
    ) {
        /**
         * Used both for byte 0 and as the fallback when the second byte is missing or unknown.
         */
        DEFAULT(
            R.string.event_security_zone_alarm,
            R.drawable.vector_event_security_zone_alarm, 0
        ),
        IGNITION_IS_ON(
            R.string.event_ignition_is_on,
            R.drawable.vector_ignition_is_on, 1
        ),
        KEY_IN_IGNITION_LOCK(
            R.string.event_key_in_is_ignition,
            R.drawable.vector_event_igla_sec_key_in_ignition_lock, 2
        ),
        START_OR_END_BUTTON_WAS_PRESSED(
            R.string.event_start_or_stop_alarm,
            R.drawable.vector_start_stop_button_alarm, 3
        ),
        KEY_IN_DOOR(
            R.string.event_key_in_door,
            R.drawable.vector_key_in_the_door, 4
        ),
        HATCH_IS_OPEN(
            R.string.event_hatch_open,
            R.drawable.vector_hatch_open, 5
        ),
        TRUNK_IS_OPEN(
            R.string.event_trunk_open,
            R.drawable.vector_event_igla_info_door_trunk_open_alarm, 6
        ),
        HOOD_IS_OPEN(
            R.string.event_soot_open,
            R.drawable.vector_event_igla_info_door_hood_open_alarm, 7
        ),
        FRONT_LEFT_DOOR_IS_OPEN(
            R.string.event_front_left_open,
            R.drawable.vector_event_igla_info_door_driver_open_alarm, 8
        ),
        FRONT_RIGHT_DOOR_IS_OPEN(
            R.string.event_front_right_open,
            R.drawable.vector_event_igla_info_door_pass_open_alarm, 9
        ),
        BACK_RIGHT_DOOR_IS_OPEN(
            R.string.event_back_right_open,
            R.drawable.vector_event_igla_info_door_br_open_alarm, 0xa
        ),
        BACK_LEFT_DOOR_IS_OPEN(
            R.string.event_back_left_open,
            R.drawable.vector_event_igla_info_door_bl_open_alarm, 0xb
        ),
        ALARM_ENTRY(
            R.string.event_alarm_entry,
            R.drawable.vector_alarm_entry, 0xc
        ),
        QUARIZO_UNAVAILABLE(
            R.string.event_protection_alarm_due_quarizo_unavailable,
            R.drawable.vector_event_igla_info_tag_alarm, 0xd
        )
    }

    companion object {
        /**
         * Index 1 of the payload, the byte right after the alarm source.
         */
        private const val POSITION_OPTION_ARG_2 = 1
    }
}
