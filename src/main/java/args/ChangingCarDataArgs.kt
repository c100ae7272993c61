/*
 * Parcels the car name, the device and the close callback for the car editing sheet; the callback
 * crosses the parcel through Java serialization, and the parcel constructor, which CREATOR calls,
 * reads all three back.
 */
package args

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Arguments of the car editing sheet (ChangingCarDataFragment): the car being edited and the action that
 * closes the sheet once the car is gone.
 */
class ChangingCarDataArgs(
    val carName: String,
    val device: String,
    val closeAction: () -> Unit,
) : Parcelable {

    /**
     * Called when the sheet's view model goes idle after a delete: the sheet closes.
     */
    fun onIdle() {
        // After unparcelling, this runs the deserialized callback, a separate object from the one
        // first passed in.
        closeAction()
    }

    /**
     * Fields are read in the order writeToParcel writes them: name first, then the action.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        @Suppress("UNCHECKED_CAST")
        (parcel.readSerializable() as () -> Unit),
    )

    /**
     * Nothing written here is a file descriptor, hence 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carName)
        out.writeString(device)
        out.writeSerializable(closeAction as Serializable)
    }

    companion object CREATOR : Parcelable.Creator<ChangingCarDataArgs> {
        override fun createFromParcel(parcel: Parcel): ChangingCarDataArgs = ChangingCarDataArgs(parcel)

        override fun newArray(size: Int): Array<ChangingCarDataArgs?> = arrayOfNulls(size)
    }
}
