/*
 * Carries a car name, a device and a driver phone as a Parcelable: writeToParcel puts the three
 * strings in that order and the nested creator reads them back in the same order. Equality, hash
 * and toString look only at carName, so two instances with a different device or phone still count
 * as equal.
 */
package approval.arguments

import android.os.Parcel
import android.os.Parcelable

class ApprovingDriverArguments(
    val carName: String,
    val device: String,
    val driverPhone: String
) : Parcelable {

    /**
     * The parcel holds only a string and no file descriptors, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApprovingDriverArguments) return false

        if (carName != other.carName) return false

        return true
    }

    /**
     * Equality and hash depend only on carName. Any two instances with the same name are
     * interchangeable.
     */
    override fun hashCode(): Int {
        return carName.hashCode()
    }

    override fun toString(): String {
        return "ApprovingDriverArguments(" +
                "carName=$carName" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carName)
        out.writeString(device)
        out.writeString(driverPhone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApprovingDriverArguments> = ApprovingDriverArgumentsCreator()
    }

    class ApprovingDriverArgumentsCreator : Parcelable.Creator<ApprovingDriverArguments> {
        override fun createFromParcel(parcel: Parcel): ApprovingDriverArguments {
            // Reads fields in the order writeToParcel wrote them. If a field is added, both
            // methods must change together.
            val carName = parcel.readString()!!

            // readString() returns null where null was written, which would make the !! throw;
            // writeToParcel only ever writes the three non-null properties.
            return ApprovingDriverArguments(carName, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ApprovingDriverArguments?> {
            return arrayOfNulls(size)
        }
    }
}
