/*
 * Parcelable record of a track's id, name and active flag; the parcel constructor reads the fields
 * in the same order that writeToParcel writes them.
 */
package map

import android.os.Parcel
import android.os.Parcelable

class TrackInfo(val trackId: Int, val trackName: String, val active: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            requireNotNull(parcel.readString()),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(trackId)
        parcel.writeString(trackName)
        // The flag is stored as a byte, 1 for active and 0 otherwise; any non-zero byte reads back
        // as true.
        parcel.writeByte(if (active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = TrackInfoCreator()
    }

    class TrackInfoCreator : Parcelable.Creator<TrackInfo> {
        override fun createFromParcel(parcel: Parcel): TrackInfo {
            return TrackInfo(parcel)
        }

        override fun newArray(size: Int): Array<TrackInfo?> {
            return arrayOfNulls(size)
        }
    }

}
