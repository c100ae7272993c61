/*
 * Holds a repeating schedule (enabled flag, duration, period and two dates) that Gson fills from
 * JSON and that passes between Android components as a Parcelable. A Parcel is read by position,
 * so writeToParcel and the Parcel constructor must handle the five fields in the same order.
 */
package com.alrorio.author.connect.core.rest.v1

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.helpers.ParcelUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PeriodicClock(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("duration") val duration: Int,
    @SerializedName("period") val period: Int,
    @SerializedName("next_launch") val nextLaunch: Date,
    @SerializedName("activated") val activated: Date,
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both.
     */
    constructor(parcel: Parcel) : this(
        enabled = ParcelUtils.readBoolean(parcel),
        duration = parcel.readInt(),
        period = parcel.readInt(),
        nextLaunch = readDate(parcel),
        activated = readDate(parcel),
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeBoolean(parcel, enabled)
        parcel.writeInt(duration)
        parcel.writeInt(period)
        parcel.writeSerializable(nextLaunch)
        parcel.writeSerializable(activated)
    }

    companion object {
        /**
         * Dates travel through Java serialization: API 33 and later use the typed overload, and
         * older versions use the deprecated untyped call with a cast.
         */
        private fun readDate(parcel: Parcel) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readSerializable(Date::class.java.classLoader, Date::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                parcel.readSerializable() as Date
            }

        @JvmField
        val CREATOR: Parcelable.Creator<PeriodicClock> = object : Parcelable.Creator<PeriodicClock> {
            override fun createFromParcel(source: Parcel) = PeriodicClock(source)
            override fun newArray(size: Int) = arrayOfNulls<PeriodicClock>(size)
        }
    }
}
