/*
 * Represents one recorded track with its timing, distance, speed, preview URI and coordinate list,
 * and makes it Parcelable so it can be passed between Android components. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field means changing both together.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import org.joda.time.DateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonAdapter(TrackDeserializer::class)
data class Track(
    val id: Int,
    val trackStatus: TrackStatus,
    val startTime: DateTime,
    val finishTime: DateTime? = null,
    val trackCoordinatesMetadata: TrackCoordinatesMetadata,
    val name: String,
    val duration: Duration,
    val distance: Distance,
    val averageSpeed: Float,
    val favourite: Boolean,
    val preview: Uri,
    val lastModified: DateTime? = null,
    val coordinates: List<TrackCoordinate>
) : Parcelable {

    /**
     * Dates are written with DateTime.toString and read back through DateTime.parse. A null finish
     * or last-modified time comes back from readString as null and is not parsed. Each
     * requireNotNull throws IllegalArgumentException when a required value is missing. API 33 and
     * later use the class-typed read overloads.
     */
    constructor(parcel: Parcel) :
            this(
                id = parcel.readInt(),
                trackStatus = requireNotNull(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readSerializable(TrackStatus::class.java.classLoader, TrackStatus::class.java) else (parcel.readSerializable() as TrackStatus?)),
                startTime = DateTime.parse(parcel.readString()),
                finishTime = parcel.readString()?.let { DateTime.parse(it) },
                trackCoordinatesMetadata = requireNotNull(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(TrackCoordinatesMetadata::class.java.classLoader, TrackCoordinatesMetadata::class.java) else parcel.readParcelable<TrackCoordinatesMetadata>(TrackCoordinatesMetadata::class.java.classLoader)),
                name = requireNotNull(parcel.readString()),
                duration = parcel.readLong().toDuration(DurationUnit.SECONDS),
                distance = requireNotNull(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(Distance::class.java.classLoader, Distance::class.java) else parcel.readParcelable<Distance>(Distance::class.java.classLoader)),
                averageSpeed = parcel.readFloat(),
                favourite = parcel.readByte().toInt() != 0,
                preview = requireNotNull(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(Uri::class.java.classLoader, Uri::class.java) else parcel.readParcelable<Uri>(Uri::class.java.classLoader)),
                lastModified = parcel.readString()?.let { DateTime.parse(it) },
                coordinates = parcel.createTypedArrayList(TrackCoordinate.CREATOR) ?: emptyList()
            )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeInt(id)
        parcel.writeSerializable(trackStatus)
        parcel.writeString(startTime.toString())
        parcel.writeString(finishTime?.toString())
        parcel.writeParcelable(trackCoordinatesMetadata, flags)
        parcel.writeString(name)
        // Only whole seconds are kept, so 90.7 seconds is written and read back as 90.
        parcel.writeLong(duration.toLong(DurationUnit.SECONDS))
        parcel.writeParcelable(distance, flags)
        parcel.writeFloat(averageSpeed)
        // The flag is written as 1 or 0, and on read any nonzero byte means true.
        parcel.writeByte((if (favourite) 1 else 0).toByte())
        parcel.writeParcelable(preview, flags)
        parcel.writeString(lastModified?.toString())
        // When createTypedArrayList reads back a null list, the constructor uses an empty list
        // instead.
        parcel.writeTypedList(coordinates)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The object is named CREATOR so the framework finds it when rebuilding a Track from a Parcel.
     * newArray only allocates an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }

}
