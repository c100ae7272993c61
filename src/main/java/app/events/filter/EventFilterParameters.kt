/*
 * Immutable event-filter state that travels through a Parcel. writeToParcel and ParcelCreator must
 * write and read the fields in exactly the same order and format. allEvents holds every code from
 * EventCodeGroups, whereas default holds an empty code set.
 */
package app.events.filter

import android.os.Parcel
import android.os.Parcelable

import java.util.Date
import java.util.LinkedHashSet

data class EventFilterParameters(

        val showOnlyAlarmEvents: Boolean,

        val quickDateRangeFilter: DateRange?,

        val includedEventCodes: Set<Short>,

        val customFromDate: Date?,

        val customToDate: Date?

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Compares against allEvents, not against default, using data-class equality. Set equality
     * ignores order, so any set holding exactly the non-excluded codes counts as default.
     */
    val isDefault: Boolean
        get() = this == allEvents

    override fun toString(): String {
        return "EventFiltersParameters(" +
                "showOnlyAlarmEvents=$showOnlyAlarmEvents, " +
                "quickDateRangeFilter=$quickDateRangeFilter, " +
                "includedEventCodes=$includedEventCodes, " +
                "customFromDateFilter=$customFromDate, " +
                "customToDateFilter=$customToDate" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showOnlyAlarmEvents) 1 else 0)

        // A nullable range is written as a flag int followed by the constant's name. The reader
        // maps flag 0 back to null.
        if (quickDateRangeFilter == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeString(quickDateRangeFilter.name)
        }

        // Writes the count first and then each Short widened to Int. The reader narrows each value
        // with toShort, so a value such as -5 round-trips unchanged.
        out.writeInt(includedEventCodes.size)

        includedEventCodes.forEach { code ->
            out.writeInt(code.toInt())
        }

        // Null dates are allowed and come back as null through the Date? casts in the reader.
        out.writeSerializable(customFromDate)
        out.writeSerializable(customToDate)
    }

    class ParcelCreator : Parcelable.Creator<EventFilterParameters> {

        override fun createFromParcel(parcel: Parcel): EventFilterParameters {
            val showOnly = parcel.readInt() != 0

            // valueOf throws IllegalArgumentException on an unknown name. Renaming a DateRange
            // constant therefore breaks reading parcels written under the old name.
            val quickRange = if (parcel.readInt() == 0 ) null else DateRange.valueOf(parcel.readString()!!)

            val readCount = parcel.readInt()

            // LinkedHashSet keeps the order in which codes were written, and it is pre-sized to
            // the stored count.
            val codes = LinkedHashSet<Short>(readCount)

            repeat(readCount) {
                codes.add(parcel.readInt().toShort())
            }

            val fromDate = parcel.readSerializable() as Date?
            val toDate = parcel.readSerializable() as Date?

            return EventFilterParameters(showOnly, quickRange, codes, fromDate, toDate)
        }

        override fun newArray(size: Int): Array<EventFilterParameters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<EventFilterParameters> = ParcelCreator()

        private val defaultParameters = EventFilterParameters(
            showOnlyAlarmEvents = false,
            quickDateRangeFilter = null,
            includedEventCodes = emptySet(),
            customFromDate = null,
            customToDate = null
        )

        /**
         * Built once, when the companion object is initialised.
         */
        val allEvents = EventFilterParameters(
            showOnlyAlarmEvents = false,
            quickDateRangeFilter = null,
            includedEventCodes = EventCodeGroups().sortedCodes
                .map { it.code }
                .toSet(),
            customFromDate = null,
            customToDate = null
        )

        val default: EventFilterParameters
            get() = defaultParameters
    }
}
