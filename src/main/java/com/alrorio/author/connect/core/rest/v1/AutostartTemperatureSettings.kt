/*
 * Low-temperature autostart settings with defaults (disabled, -15 degrees, duration 20, interval
 * 60). They pass between components as a Parcel, with the wrapped temperature and interval written
 * as plain ints.
 */
package com.alrorio.author.connect.core.rest.v1

import android.os.Parcel
import android.os.Parcelable
import app.helpers.ParcelUtils

data class AutostartTemperatureSettings(
        val enabled: Boolean = false,
        val temperature: Celsius = Celsius(-15),
        val duration: Int = 20,
        val interval: Interval = Interval(60)
) : Parcelable {
    /**
     * Reads enabled, temperature, duration and interval in the same order writeToParcel writes
     * them; changing one order without the other would mismatch fields.
     */
    constructor(parcel: Parcel) : this(
            enabled = ParcelUtils.readBoolean(parcel),
            temperature = Celsius(parcel.readInt()),
            duration = parcel.readInt(),
            interval = Interval(parcel.readInt())
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        ParcelUtils.writeBoolean(parcel, enabled)
        // Celsius and Interval are unwrapped to their int values here and rebuilt from them on
        // read.
        writeInt(temperature.value)
        writeInt(duration)
        writeInt(interval.value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutostartTemperatureSettings> = object : Parcelable.Creator<AutostartTemperatureSettings> {

            override fun createFromParcel(source: Parcel) = AutostartTemperatureSettings(source)

            override fun newArray(size: Int): Array<AutostartTemperatureSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
