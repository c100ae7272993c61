/*
 * Holds one recorded track, with its timing, stats, preview image and coordinate list, and makes
 * it parcelable by hand. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in exactly that order, so any field that is added, removed or
 * reordered must change in both places. Date-times travel as strings and are parsed again on read.
 * The status travels by enum name, the duration as whole seconds and the favourite flag as one
 * byte. The CREATOR companion routes createFromParcel to the Parcel constructor.
 */
package com.alrorio.author.connect.core.model.track

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.alrorio.author.connect.views.frags.tab.tracking.data.Distance
import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackCoordinate
import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackCoordinatesMetadata
import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackStatus

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.joda.time.DateTime

data class TrackModel(
    val id: Int,
    val trackStatus: TrackStatus,
    val startTime: DateTime,
    val finishTime: DateTime,
    val trackCoordinatesMetadata: TrackCoordinatesMetadata,
    val name: String,
    val duration: Duration,
    val distance: Distance,
    val averageSpeed: Float,
    val favourite: Boolean,
    val preview: Uri,
    val lastModified: DateTime,
    val coordinates: List<TrackCoordinate>
) : Parcelable {
    // The class-typed readParcelable overload is only available from API 33
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        requireNotNull(parcel.readString()).let(TrackStatus::valueOf),
        DateTime.parse(parcel.readString()),
        DateTime.parse(parcel.readString()),
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                // requireNotNull turns a missing parcelable into an IllegalArgumentException
                // instead of a null field.
                parcel.readParcelable(
                    TrackCoordinatesMetadata::class.java.classLoader,
                    TrackCoordinatesMetadata::class.java
                )
            } else {
                parcel.readParcelable<TrackCoordinatesMetadata>(TrackCoordinatesMetadata::class.java.classLoader)
            }
        ),
        requireNotNull(parcel.readString()),
        parcel.readLong().toDuration(DurationUnit.SECONDS),
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                parcel.readParcelable(Distance::class.java.classLoader, Distance::class.java)
            } else {
                parcel.readParcelable<Distance>(Distance::class.java.classLoader)
            }
        ),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                parcel.readParcelable(Uri::class.java.classLoader, Uri::class.java)
            } else {
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)
            }
        ),
        DateTime.parse(parcel.readString()),
        requireNotNull(parcel.createTypedArrayList(TrackCoordinate.CREATOR)).toList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeInt(id)
        // The status is stored by enum name, so valueOf throws on read if the name no longer
        // matches any TrackStatus constant.
        writeString(trackStatus.name)
        // DateTime.toString gives an ISO-8601 string with offset, and DateTime.parse restores the
        // instant, though the zone may come back as a fixed offset.
        writeString(startTime.toString())
        writeString(finishTime.toString())
        writeParcelable(trackCoordinatesMetadata, flags)
        writeString(name)
        // Kotlin's Duration.toLong rounds toward zero, so a 90.7 s duration is written as 90 and
        // read back as 90 seconds.
        writeLong(duration.toLong(DurationUnit.SECONDS))
        writeParcelable(distance, flags)
        writeFloat(averageSpeed)
        // The reader treats any non-zero byte as true.
        writeByte(if (favourite) 1.toByte() else 0.toByte())
        writeParcelable(preview, flags)
        writeString(lastModified.toString())
        // The reader rebuilds this list with TrackCoordinate.CREATOR and then copies it with
        // toList.
        writeTypedList(coordinates)
    }

    companion object CREATOR : Parcelable.Creator<TrackModel> {
        override fun createFromParcel(parcel: Parcel): TrackModel {
            return TrackModel(parcel)
        }

        override fun newArray(size: Int): Array<TrackModel?> {
            return arrayOfNulls(size)
        }
    }

}
