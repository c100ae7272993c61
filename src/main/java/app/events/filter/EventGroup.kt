/*
 * Splits event codes into the categories shown in the filter screen, each category with a title
 * string resource and an array of codes. Every code listed here appears in exactly one group. Some
 * codes, such as EV_GSM_TIME_SYNC and the GSM sensor codes, are in EventCodeGroups' excluded list
 * and so are absent from EventFilterParameters.allEvents. A group travels through a Parcel as
 * nothing but its constant name, which ParcelCreator turns back into the constant.
 */
package app.events.filter

import android.os.Parcel
import android.os.Parcelable

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

@Suppress("unused")
enum class EventGroup : Parcelable {

    AUTOSTART_AND_ENGINE,
    GSM_MODULE,
    INPUT_OUTPUT,
    SENSORS_AND_EXTERNAL_MODULES,
    SECURITY,
    INFO;

    companion object {
        /**
         * A static CREATOR field is required for Android to unparcel this type.
         */
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<EventGroup> = ParcelCreator()
    }

    /**
     * A new array is allocated on every read, so callers may modify the returned array without
     * affecting later reads.
     */
    val eventCodes: Array<AuthorEventCodes>
        get() = when (this) {
            AUTOSTART_AND_ENGINE -> arrayOf(
                AuthorEventCodes.GSM_ENGINE_AUTOSTART,
                AuthorEventCodes.IGLA_INFO_IGNITION,
                AuthorEventCodes.IGLA_INFO_ENGINE
            )

            GSM_MODULE -> arrayOf(
                AuthorEventCodes.EV_GSM_FACTORY_RESET,
                AuthorEventCodes.EV_GSM_SYSTEM_RESET,
                AuthorEventCodes.EV_GSM_JAMMING,
                AuthorEventCodes.EV_GSM_ROAMING,
                AuthorEventCodes.EV_GSM_TIME_SYNC,
                AuthorEventCodes.GSM_FIRMWARE_UPDATE
            )

            INPUT_OUTPUT -> arrayOf(
                AuthorEventCodes.GSM_IO_IGNITION,
                AuthorEventCodes.GSM_IO_VALET,
                AuthorEventCodes.GSM_IO_AUTOSTART,
                AuthorEventCodes.ANALOG_INPUT
            )

            // Every code in this group except IGLA_INFO_TAG_LOW_VOLTAGE is excluded by
            // EventCodeGroups.
            SENSORS_AND_EXTERNAL_MODULES -> arrayOf(
                AuthorEventCodes.GSM_SENSOR_T,
                AuthorEventCodes.GSM_SENSOR_U,
                AuthorEventCodes.GSM_SENSOR_ENGINE,
                AuthorEventCodes.GSM_STATE_SYNC,
                AuthorEventCodes.IGLA_INFO_TAG_LOW_VOLTAGE,
                AuthorEventCodes.SENSOR_FUEL_LEVEL,
                AuthorEventCodes.SENSOR_MILEAGE
            )

            SECURITY -> arrayOf(
                AuthorEventCodes.IGLA_SEC_DEFENCE_ON,
                AuthorEventCodes.IGLA_SEC_DEFENCE_OFF,
                AuthorEventCodes.IGLA_SEC_ALERT,
                AuthorEventCodes.IGLA_SEC_CENTRAL_LOCK,
                AuthorEventCodes.IGLA_SEC_ANTIHIJACK_OFF,
                AuthorEventCodes.IGLA_SEC_NEW_KEY_INJECTION,
                AuthorEventCodes.IGLA_SEC_REWRITE_TAGS,
                AuthorEventCodes.IGLA_SEC_PHONE_TAG,
                AuthorEventCodes.IGLA_SEC_SERVICE_MODE,
                AuthorEventCodes.IGLA_SEC_CHANGE_PIN_MODE_ON,
                AuthorEventCodes.IGLA_SEC_AUTHORIZED,
                AuthorEventCodes.IGLA_SEC_UNLOCKING_TRUNK_KEY_FOB,
                AuthorEventCodes.IGLA_SEC_BLOCK
            )

            INFO -> arrayOf(
                AuthorEventCodes.IGLA_INFO_DOOR_DRIVER,
                AuthorEventCodes.IGLA_INFO_DOORS_ALL_PASS,
                AuthorEventCodes.IGLA_INFO_DOORS_TRUNK,
                AuthorEventCodes.IGLA_INFO_DOOR_HOOD
            )
        }

    val title: OptionalText
        get() = when (this) {
            AUTOSTART_AND_ENGINE -> OptionalText.StringId(R.string.event_filters_autostart_engine_group_title)
            GSM_MODULE -> OptionalText.StringId(R.string.event_filters_gsm_module_group_title)
            INPUT_OUTPUT -> OptionalText.StringId(R.string.event_filters_analog_inputs_group_title)
            SENSORS_AND_EXTERNAL_MODULES -> OptionalText.StringId(R.string.event_filters_sensors_group_title)
            SECURITY -> OptionalText.StringId(R.string.event_filters_security_group_title)
            INFO -> OptionalText.StringId(R.string.event_filters_info_group_title)
        }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is written, so the constant's declaration order does not affect parcels.
        // Renaming a constant, however, does break them.
        out.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<EventGroup> {

        override fun createFromParcel(parcel: Parcel): EventGroup {
            val enumName = parcel.readString()
            // The !! throws NullPointerException if the parcel held a null string. valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            return EventGroup.valueOf(enumName!!)
        }

        /**
         * Required by Parcelable.Creator for typed-array unparcelling; it returns an array of
         * nulls of the requested size.
         */
        override fun newArray(size: Int): Array<EventGroup?> {
            return arrayOfNulls(size)
        }
    }
}
