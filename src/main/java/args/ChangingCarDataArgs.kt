package args

import android.os.Parcel
import android.os.Parcelable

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
        closeAction()
    }

    /**
     * Fields are read in the order writeToParcel writes them: name, then device. The action, a
     * lambda that holds the screen, can't be parcelled; the sheet closes when it stops
     * (SheetDialogFragment.onStop), so the copy read back is never shown and gets an action that
     * does nothing.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        {},
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carName)
        out.writeString(device)
    }

    companion object CREATOR : Parcelable.Creator<ChangingCarDataArgs> {
        override fun createFromParcel(parcel: Parcel): ChangingCarDataArgs = ChangingCarDataArgs(parcel)

        override fun newArray(size: Int): Array<ChangingCarDataArgs?> = arrayOfNulls(size)
    }
}
