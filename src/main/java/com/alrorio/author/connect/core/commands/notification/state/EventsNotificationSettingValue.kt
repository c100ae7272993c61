/*
 * Holds the pair of states for call and SMS notifications and converts it between three forms. It
 * packs to and from a byte through fromByte and rawValue, with two bits per state. It writes to
 * and reads from a Parcel as enum names in a fixed order, and picks a string resource for display.
 * Equality is structural, so stringId compares a value against freshly built pairs.
 */
package com.alrorio.author.connect.core.commands.notification.state

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.alrorio.author.connect.R

/**
 * Настройка оповещения о входящих вызовах и новых SMS-сообщениях.
 *
 * @property callsState Состояние для уведомления о входящем вызове.
 * @property smsState Состояние для уведомлений о новых SMS-сообщениях.
 */
data class EventsNotificationSettingValue(
        val callsState: EventsNotificationState,
        val smsState: EventsNotificationState
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventsNotificationSettingValue> = Creator()

        /**
         * Both states OFF; the default getter returns this one shared instance.
         */
        private val defaultValue = EventsNotificationSettingValue(EventsNotificationState.OFF, EventsNotificationState.OFF)

        val default
            get() = defaultValue

        /**
         * Reads bits 0-1 as the call state id and bits 2-3 as the SMS state id, ignoring higher
         * bits. Example: 0x06 gives call 2 (ONLY_IF_SERVER_FAILS) and SMS 1 (ON). A field equal to
         * 3 matches no state, so null is returned.
         */
        fun fromByte(value: Byte): EventsNotificationSettingValue? {
            val callState = value.toInt() and 3
            val smsState = (value.toInt() shr 2) and 3

            val callState1 = EventsNotificationState.values().find { it.id == callState } ?: return null

            val smsState1 = EventsNotificationState.values().find { it.id == smsState } ?: return null

            return EventsNotificationSettingValue(callState1, smsState1)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /** Биты 0-1 — состояние для вызовов, биты 2-3 — состояние для SMS. */
    val rawValue: Byte
        get() = ((smsState.id shl 2) or callsState.id).toByte()

    val stringId: Int
        /**
         * Matches by data-class equality against each listed combination; the one pair not listed,
         * OFF with OFF, falls to else. Example: (ON, ONLY_IF_SERVER_FAILS) gives
         * call_and_sms_without_network.
         */
        @StringRes get() = when(this) {
            EventsNotificationSettingValue(EventsNotificationState.ON, EventsNotificationState.OFF) -> R.string.call_setting
            EventsNotificationSettingValue(EventsNotificationState.ON, EventsNotificationState.ON) -> R.string.call_and_sms
            EventsNotificationSettingValue(EventsNotificationState.ON, EventsNotificationState.ONLY_IF_SERVER_FAILS) -> R.string.call_and_sms_without_network
            EventsNotificationSettingValue(EventsNotificationState.OFF, EventsNotificationState.ON) -> R.string.sms_setting
            EventsNotificationSettingValue(EventsNotificationState.OFF, EventsNotificationState.ONLY_IF_SERVER_FAILS) -> R.string.sms_with_no_network_setting
            EventsNotificationSettingValue(EventsNotificationState.ONLY_IF_SERVER_FAILS, EventsNotificationState.OFF) -> R.string.call_with_no_network_setting
            EventsNotificationSettingValue(EventsNotificationState.ONLY_IF_SERVER_FAILS, EventsNotificationState.ON) -> R.string.call_without_network_and_sms
            EventsNotificationSettingValue(EventsNotificationState.ONLY_IF_SERVER_FAILS, EventsNotificationState.ONLY_IF_SERVER_FAILS) -> R.string.call_without_network_and_sms_without_network
            else -> R.string.notification_disabled_setting
        }

    class Creator : Parcelable.Creator<EventsNotificationSettingValue> {
        override fun createFromParcel(parcel: Parcel): EventsNotificationSettingValue {
            // Reads the call state name first and the SMS name second, the same order
            // writeToParcel uses; a missing or unknown name throws.
            return EventsNotificationSettingValue(EventsNotificationState.valueOf(parcel.readString()!!), EventsNotificationState.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<EventsNotificationSettingValue?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes enum names rather than ids, so parcel data depends on the constant names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callsState.name)
        out.writeString(smsState.name)
    }

}
