/*
 * Holds a track's coordinate count and the ids of its first and last coordinates. Gson builds it
 * through TrackCoordinateMetadataDeserializer, and it is passed between Android components as a
 * Parcelable.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(TrackCoordinateMetadataDeserializer::class)
data class TrackCoordinatesMetadata(
    val coordinateCount: Long,
    val startCoordinateId: Int,
    val finishCoordinateId: Int,
): Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: a Long, then two Ints. Changing one
     * order without the other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(coordinateCount)
        parcel.writeInt(startCoordinateId)
        parcel.writeInt(finishCoordinateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TrackCoordinatesMetadata> {
        override fun createFromParcel(parcel: Parcel): TrackCoordinatesMetadata {
            return TrackCoordinatesMetadata(parcel)
        }

        override fun newArray(size: Int): Array<TrackCoordinatesMetadata?> {
            return arrayOfNulls(size)
        }
    }

}
