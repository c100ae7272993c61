/*
 * Writes booleans as ints and reads them back, and reads nullable Parcelables. The writing side
 * and the reading side of a parcel must make matching calls in the same order.
 */
package app.helpers

import android.os.Parcel
import android.os.Parcelable

/**
 * Static-style access to the Parcel helpers of ParcelUtils.kt, for callers that write
 * ParcelUtils.readBoolean(parcel) and the like.
 */
object ParcelUtils {

    /**
     * Any non-zero int reads as true. writeBoolean only ever writes 1 or 0.
     */
    @JvmStatic
    fun readBoolean(parcel: Parcel): Boolean = parcel.readInt() != 0

    @JvmStatic
    fun writeBoolean(parcel: Parcel, value: Boolean) {
        parcel.writeInt(if (value) 1 else 0)
    }

    /**
     * Reads an object written with Parcel.writeParcelable (class name first, null for none), which
     * is how the callers write their nested objects.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun <T : Parcelable> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        parcel.readParcelable(creator.javaClass.classLoader)
}
