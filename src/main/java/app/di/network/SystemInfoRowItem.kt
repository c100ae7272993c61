/*
 * Holds one title and subtitle pair for display and makes it Parcelable: writeToParcel writes both
 * strings, and CREATOR rebuilds the item by reading them back in that order.
 */
package app.di.network

import android.os.Parcel
import android.os.Parcelable

data class SystemInfoRowItem(
    val title: String,
    val subtitle: String
) : Parcelable {

    /**
     * The reads must follow the write order, and a null string is read back as an empty string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    companion object CREATOR : Parcelable.Creator<SystemInfoRowItem> {
        override fun createFromParcel(parcel: Parcel): SystemInfoRowItem {
            return SystemInfoRowItem(parcel)
        }

        override fun newArray(size: Int): Array<SystemInfoRowItem?> {
            return arrayOfNulls(size)
        }
    }
}
