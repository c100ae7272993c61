/*
 * Holds one sampled point of a track with raw integer coordinates, derived decimal degrees and a
 * validity flag. Its constructor fields are parcelled in a fixed order, and the Parcel constructor
 * reads them back in the same sequence.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import org.joda.time.DateTime

@JsonAdapter(TrackCoordinateDeserializer ::class)
data class TrackCoordinate(
    val id: Int,
    val time: DateTime,
    val rawLatitude: Long,
    val rawLongitude: Long,
    val course: Double,
    val speed: Double,
    val accuracy: Int,
    val mode: Short,
    val created: DateTime,
) : Parcelable {

    /**
     * These body properties sit outside the data-class constructor, so they take no part in
     * equals, hashCode, copy or parcelling. They are recomputed from the raw values whenever an
     * instance is made. isValid is false when either raw coordinate equals 65535.
     */
    private val invalidAccuracy = 65535L
    val isValid = rawLatitude != invalidAccuracy && rawLongitude != invalidAccuracy

    // Raw coordinates are degrees scaled by 10^7
    val longitude = rawLongitude / 1e7
    val latitude= rawLatitude / 1e7

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        DateTime.parse(parcel.readString()),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt().toShort(),
        DateTime.parse(parcel.readString()),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(time.toString())
        parcel.writeLong(rawLatitude)
        parcel.writeLong(rawLongitude)
        parcel.writeDouble(course)
        parcel.writeDouble(speed)
        parcel.writeInt(accuracy)
        parcel.writeInt(mode.toInt())
        parcel.writeString(created.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackCoordinate> {
        override fun createFromParcel(parcel: Parcel): TrackCoordinate {
            return TrackCoordinate(parcel)
        }

        override fun newArray(size: Int): Array<TrackCoordinate?> {
            return arrayOfNulls(size)
        }
    }
}
