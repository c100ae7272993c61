/*
 * Carries a car name between Android components by writing it as a single string into a Parcel and
 * rebuilding the object from that string through CREATOR.
 */
package app.adding

import android.os.Parcel
import android.os.Parcelable

data class AddingDriverArguments(val carName: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddingDriverArguments> {

            override fun createFromParcel(parcel: Parcel): AddingDriverArguments {
                // Reads back the one string that writeToParcel wrote; a null string throws here.
                return AddingDriverArguments(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AddingDriverArguments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
