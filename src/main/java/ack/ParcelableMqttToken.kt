/*
 * Puts a token's byte array, int and two boolean values into Parcelable form, and adds a payload
 * string. writeToParcel writes the byte array, the int, the boolean pair and then the payload. The
 * parcel constructor reads them back in that same order, so both must change together. CREATOR
 * lets Android rebuild instances from a parcel.
 */
package ack

import am.m_2
import android.os.Parcel
import android.os.Parcelable

class ParcelableMqttToken : m_2, Parcelable {

    var payload: String? = null

    /**
     * Copies the original's values but leaves payload null.
     */
    constructor(original: m_2) : super(original.b()) {
        j(original.c())
        k(original.e())
        f(original.d())
    }

    constructor(parcel: Parcel) : super(parcel.createByteArray()) {
        j(parcel.readInt())
        // Index 0 feeds k and index 1 feeds f, matching the e(), d() order written in
        // writeToParcel.
        val boolArray = parcel.createBooleanArray()!!
        k(boolArray[0])
        f(boolArray[1])

        payload = parcel.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(b())
        parcel.writeInt(c())
        parcel.writeBooleanArray(booleanArrayOf(e(), d()))
        parcel.writeString(payload)
    }

    class ParcelableMqttTokenCreator : Parcelable.Creator<ParcelableMqttToken> {
        override fun createFromParcel(parcel: Parcel): ParcelableMqttToken {
            return ParcelableMqttToken(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableMqttToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableMqttTokenCreator()
    }
}
