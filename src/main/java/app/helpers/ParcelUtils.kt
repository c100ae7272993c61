/*
 * Parcel extensions that encode a boolean, or whether a parcelable is present, as a flag where
 * nonzero means true.
 */
package app.helpers

import android.os.Parcel
import android.os.Parcelable

fun Parcel.readBoolean(): Boolean {
    return readInt() != 0
}

fun <T: Parcelable> Parcel.readParcelable(creator: Parcelable.Creator<T>): T? {
    // A zero flag returns null without calling the creator.
    return if (readInt() != 0) creator.createFromParcel(this) else null
}

fun Parcel.writeBoolean(value: Boolean) {
    writeByte((if (value) 1 else 0).toByte())
}
