package com.alrorio.author.connect.core.rest.v1

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.helpers.ParcelUtils

/**
 * Autostart trigger properties of low voltage command.
 *
 * Example JSON:
 * ```
 * {
 *   "enabled": true,
 *   "voltage": 14,
 *   "duration": 0,
 *   "interval": 1800
 * }
 * ```
 *
 * @param enabled True/False to enable/disable autostart upon low voltage.
 * @param voltage Voltage autostart setting.
 * @param duration Duration setting.
 * @param interval Interval setting.
 *
 */
data class VoltageAutostart(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("voltage")
    val voltage: Voltage,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("interval")
    val interval: Interval
) : Parcelable
{
    // Fields are read in the same order writeToParcel writes them: enabled, voltage as a double,
    // duration, then interval as an int. Changing one order without the other corrupts every later
    // field.
    constructor(parcel: Parcel): this(
        ParcelUtils.readBoolean(parcel),
        Voltage(parcel.readDouble()),
        parcel.readInt(),
        Interval(parcel.readInt())
    )

    override fun describeContents() = 0

    // Voltage and Interval are unwrapped to their raw values here, and the parcel constructor
    // wraps them again on read.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        ParcelUtils.writeBoolean(parcel, enabled)
        writeDouble(voltage.value)
        writeInt(duration)
        writeInt(interval.value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoltageAutostart> = object : Parcelable.Creator<VoltageAutostart> {
            override fun createFromParcel(source: Parcel) = VoltageAutostart(source)

            override fun newArray(size: Int) = arrayOfNulls<VoltageAutostart>(size)
        }
    }
}
