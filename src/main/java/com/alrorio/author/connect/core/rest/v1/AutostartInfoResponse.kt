/*
 * Holds the server's autostart information (result, settings, clocks, and the low-voltage and
 * low-temperature settings) and passes it between Android components as a Parcel. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so both must change
 * together. Not every field survives the round trip.
 */
package com.alrorio.author.connect.core.rest.v1

import android.os.Parcel
import android.os.Parcelable
import app.helpers.ParcelUtils
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class AutostartInfoResponse (
        @SerializedName("result") override val result: RestResult? = null,
        @SerializedName("settings") val settings: Settings? = null,
        @SerializedName("autostart") val autostart: Autostart? = null,
        @SerializedName("daily_clocks") val dailyClocks: List<DailyClock>? = null,
        @SerializedName("periodic_clocks") val periodicClocks: List<PeriodicClock>? = null,
        @SerializedName("low_voltage_settings") val voltageAutostart: VoltageAutostart? = null,
        @SerializedName("low_temperature_settings") val temperatureSettings: AutostartTemperatureSettings? = null
) : RestResponse, Parcelable {

    /**
     * Autostart is never written, so it always comes back null; a stored settings duration of 0
     * also reads back as null settings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()?.let { RestResult.valueOf(it) },
            parcel.readInt().let { if (it == 0) null else Settings(it) },
            null, //autostart
            parcel.createTypedArrayList(DailyClock.CREATOR),
            parcel.createTypedArrayList(PeriodicClock.CREATOR),
            ParcelUtils.readParcelable(parcel, VoltageAutostart.CREATOR),
            ParcelUtils.readParcelable(parcel, AutostartTemperatureSettings.CREATOR)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        // A null result writes a null string, which reads back as a null result; otherwise the
        // string goes through RestResult.valueOf.
        writeString(result?.toString())
        writeInt(settings?.defaultAutostartDuration ?: 0)
        writeTypedList(dailyClocks)
        writeTypedList(periodicClocks)
        writeParcelable(voltageAutostart, flags)
        writeParcelable(temperatureSettings, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutostartInfoResponse> = object : Parcelable.Creator<AutostartInfoResponse> {

            override fun createFromParcel(source: Parcel): AutostartInfoResponse = AutostartInfoResponse(source)

            override fun newArray(size: Int): Array<AutostartInfoResponse?> = arrayOfNulls(size)

        }

    }

}
