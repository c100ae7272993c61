/*
 * Groups an optional header with an array of rows and makes the group Parcelable. It writes the
 * title and then the typed row array, and CREATOR reads them back in that order.
 */
package app.di.network

import android.os.Parcel
import android.os.Parcelable

data class SystemInfoSectionItem(
    val title: String?,
    val rows: Array<SystemInfoRowItem>
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArray(SystemInfoRowItem.CREATOR)!!
    )

    override fun describeContents(): Int = 0

    /**
     * A data class compares Array properties by reference, so this override compares rows element
     * by element. As a result, two separately built sections with equal titles and rows are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SystemInfoSectionItem

        if (title != other.title) return false
        if (!rows.contentEquals(other.rows)) return false

        return true
    }

    /**
     * Must agree with equals, so rows are hashed by content with contentHashCode.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + rows.contentHashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedArray(rows, flags)
    }

    companion object CREATOR : Parcelable.Creator<SystemInfoSectionItem> {
        override fun createFromParcel(parcel: Parcel): SystemInfoSectionItem {
            return SystemInfoSectionItem(parcel)
        }

        override fun newArray(size: Int): Array<SystemInfoSectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
