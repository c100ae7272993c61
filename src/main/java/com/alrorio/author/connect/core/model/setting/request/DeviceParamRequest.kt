/*
 * Holds a device, password and parameter name as Parcelable, so Android components can pass them
 * through an Intent or Bundle.
 */
package com.alrorio.author.connect.core.model.setting.request

import android.os.Parcel
import android.os.Parcelable

data class DeviceParamRequest(
    val device: String,
    val password: String,
    val param: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(device)
            writeString(password)
            writeString(param)
        }
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel carries no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceParamRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceParamRequest {
            with(parcel) {
                // The strings are read in the same order writeToParcel wrote them. A null slot
                // makes !! throw a NullPointerException.
                return DeviceParamRequest(
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<DeviceParamRequest?> {
            return arrayOfNulls(size)
        }
    }
}
