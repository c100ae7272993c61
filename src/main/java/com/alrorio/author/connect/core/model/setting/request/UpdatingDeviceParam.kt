/*
 * Holds a device, password, parameter name and new value as Parcelable, so Android can pass them
 * between components.
 */
package com.alrorio.author.connect.core.model.setting.request

import android.os.Parcel
import android.os.Parcelable

data class UpdatingDeviceParam(
    val device: String,
    val password: String,
    val param: String,
    val value: String
) : Parcelable {
    /**
     * The write order here fixes the slot each field occupies. createFromParcel must read the
     * fields in the same order, or the values shift into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(device)
            writeString(password)
            writeString(param)
            writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdatingDeviceParam> {
        override fun createFromParcel(parcel: Parcel): UpdatingDeviceParam {
            with(parcel) {
                // Each !! throws a NullPointerException if its slot holds null.
                return UpdatingDeviceParam(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<UpdatingDeviceParam?> {
            return arrayOfNulls(size)
        }
    }
}
