/*
 * Parcelable record of a driver's name, phone and device plus a close callback. writeToParcel
 * writes the three strings and then the callback only if it survives a trial Java serialization,
 * otherwise null; the parcel constructor reads in that same order and substitutes an empty lambda
 * for null.
 */
package driver

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

class DriverSession(
    val driverName: String,
    val driverPhone: String,
    val device: String,
    val closeAction: () -> Unit
) : Parcelable {
    constructor(parcel: Parcel): this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as? () -> Unit ?: {}
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(driverName)
            writeString(driverPhone)
            writeString(device)
            writeSerializable(if (canSerialize(closeAction)) closeAction as Serializable else null)
        }
    }

    /**
     * Requires Serializable, then tries writing to an in-memory stream; a lambda capturing
     * non-serializable state throws NotSerializableException, an IOException, and yields false.
     */
    private fun canSerialize(action: () -> Unit): Boolean {
        if (action !is Serializable) return false
        return try {
            ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(action) }
            true
        } catch (e: IOException) {
            false
        }
    }

    companion object CREATOR : Parcelable.Creator<DriverSession> {
        override fun createFromParcel(parcel: Parcel): DriverSession {
            return DriverSession(parcel)
        }

        override fun newArray(size: Int): Array<DriverSession?> {
            return arrayOfNulls(size)
        }
    }
}
