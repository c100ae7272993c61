/*
 * Gson-mapped reply that locates a user's server: a result status, country code and locale, and
 * the protocol, host and two ports to connect with. It also implements Parcelable by hand, so
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order.
 */
package com.alrorio.author.connect.core.rest.v1

import android.os.Parcel
import android.os.Parcelable
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class LocateUserServerResponse(
    @SerializedName("result")
    override val result: RestResult,

    @SerializedName("co_id")
    val countryCode: String? = null,

    @SerializedName("locale")
    val locale: String? = null,

    @SerializedName("server_proto")
    val connectionProtocol: String? = null,

    @SerializedName("server_host")
    val host: String? = null,

    @SerializedName("server_port_api")
    val apiPort: Int? = null,

    @SerializedName("server_port_mqtt")
    val mqttPort: Int? = null
) : RestResponse, Parcelable {

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Stored by enum name so createFromParcel can restore it with RestResult.valueOf.
        out.writeString(result.name)
        out.writeString(countryCode)
        out.writeString(locale)
        out.writeString(connectionProtocol)
        out.writeString(host)
        // Nullable ints are written as a presence flag followed by the value
        val apiPort = apiPort
        if (apiPort == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(apiPort)
        }
        val mqttPort = mqttPort
        if (mqttPort == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mqttPort)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocateUserServerResponse> = Creator()
    }

    class Creator : Parcelable.Creator<LocateUserServerResponse> {
        /**
         * For each port, the flag is read first and the value is read only when the flag is
         * non-zero.
         */
        override fun createFromParcel(parcel: Parcel) = LocateUserServerResponse(
            result = RestResult.valueOf(parcel.readString()!!),
            countryCode = parcel.readString(),
            locale = parcel.readString(),
            connectionProtocol = parcel.readString(),
            host = parcel.readString(),
            apiPort = if (parcel.readInt() == 0) null else parcel.readInt(),
            mqttPort = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<LocateUserServerResponse>(size)
    }
}
