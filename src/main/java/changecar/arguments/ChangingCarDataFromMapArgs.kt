/*
 * Carries the car name to the car sheet screen as a Parcelable. writeToParcel stores the one
 * string, and the CREATOR's createFromParcel reads it back; equality, hash and toString use that
 * name alone.
 */
package changecar.arguments

import android.os.Parcel
import android.os.Parcelable

class ChangingCarDataFromMapArgs(
    val carName: String
) : Parcelable {

    /**
     * The parcel holds only a string and no file descriptors, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and hash depend only on carName. Instances with the same name compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangingCarDataFromMapArgs) return false

        if (carName != other.carName) return false

        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals: equal names give equal hashes.
        return carName.hashCode()
    }

    override fun toString(): String {
        // For example, a car named X prints as ChangingCarDataFromMapArgs(carName=X).
        return "ChangingCarDataFromMapArgs(" +
                "carName=$carName" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangingCarDataFromMapArgs> = ChangingCarDataFromMapArgsCreator()
    }

    class ChangingCarDataFromMapArgsCreator : Parcelable.Creator<ChangingCarDataFromMapArgs> {
        override fun createFromParcel(parcel: Parcel): ChangingCarDataFromMapArgs {
            // Reads fields in the order writeToParcel wrote them. Only carName is stored, so both
            // methods must change together.
            val carName = parcel.readString()!!

            return ChangingCarDataFromMapArgs(carName)
        }

        override fun newArray(size: Int): Array<ChangingCarDataFromMapArgs?> {
            // Returns size null slots; for example, 3 gives an array of three nulls.
            return arrayOfNulls(size)
        }
    }
}
