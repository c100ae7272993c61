/*
 * Holds a distance as a raw value plus its unit and converts it to kilometres or miles when asked.
 * It is Parcelable, and the parcel constructor must read the value and unit in the order
 * writeToParcel writes them.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

data class Distance(
    private val value: Float,
    val unit: UNIT = UNIT.KM,
) : Parcelable {

    enum class UNIT {
        KM, MILE
    }

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.let {
            // From API 33 the typed readSerializable overload is used. requireNotNull throws if
            // the unit comes back null.
            requireNotNull(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.readSerializable(UNIT::class.java.classLoader, UNIT::class.java)
            } else {
                it.readSerializable() as UNIT?
            })
        }
    )

    // 1.609 km per mile
    fun km(): Float = when (unit) {
        UNIT.KM -> value
        // The multiplication runs in Double and is then narrowed. For example, 10 miles gives
        // 16.09 km.
        UNIT.MILE -> (value * 1.609).toFloat()
    }

    fun miles(): Float = when (unit) {
        // For example, 10 km divided by 1.609 gives about 6.215 miles.
        UNIT.KM -> (value.div(1.609)).toFloat()
        UNIT.MILE -> value
    }

    /**
     * The float must come first and the unit second, matching the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
        parcel.writeSerializable(unit)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Distance> {
        override fun createFromParcel(parcel: Parcel): Distance = Distance(parcel)
        override fun newArray(size: Int): Array<Distance?> = arrayOfNulls(size)
    }
}
