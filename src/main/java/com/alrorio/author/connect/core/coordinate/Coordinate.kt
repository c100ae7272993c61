/*
 * Decodes coordinate records from a raw byte payload and scales their fixed-point fields. A
 * 19-byte payload is read as one LBS record that carries an accuracy field. Any other multiple of
 * 17 bytes is read as consecutive GPS records without one.
 */
package com.alrorio.author.connect.core.coordinate

import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.Unsigned
import java.io.Serializable

class Coordinate(
    private val rawTimestamp: Long,
    rawLat: Long,
    rawLon: Long,
    rawCourse: Int,
    rawSpeed: Int,
    val mode: Short,
    rawAccuracy: Int
) : Serializable {
    val dateString: String
        get() = DateTimeUtils.forMapCoordinateMarker(rawTimestamp)

    /**
     * Latitude and longitude arrive in units of 1e-7 degrees, so a raw value of 557558000 becomes
     * 55.7558.
     */
    val lat: Double = rawLat / 10_000_000.0
    val lon: Double = rawLon / 10_000_000.0
    /**
     * The sentinel is the signed Int.MAX_VALUE widened to Long, so only that exact raw value marks
     * the record invalid.
     */
    val valid: Boolean = rawLat != INVALID_COORDINATE && rawLon != INVALID_COORDINATE
    val course: Double = rawCourse / 10.0
    val speed: Double = rawSpeed / 10.0
    /**
     * GPS records are built with the sentinel, so their accuracy always reads as 0.
     */
    val accuracy : Int = if (rawAccuracy == INVALID_ACCURACY) 0 else rawAccuracy

    companion object {
        private const val GPS_DATA_SIZE = 17
        private const val LBS_DATA_SIZE = 19

        private const val INVALID_COORDINATE = Int.MAX_VALUE.toLong()
        private const val INVALID_ACCURACY = 0xFFFF

        /**
         * The layout relative to offset is timestamp (4 bytes), latitude (4), longitude (4),
         * course (2), speed (2) and mode (1), and LBS records add accuracy (2) at offset 17.
         */
        private fun fromRawData(data: ByteArray, offset: Int, isLBS: Boolean): Coordinate {
            return Coordinate(
                rawTimestamp = Unsigned.uintFromBytes(data, offset),
                rawLat = Unsigned.intFromBytes(data, offset + 4).toLong(),
                rawLon = Unsigned.intFromBytes(data, offset + 8).toLong(),
                rawCourse = Unsigned.ushortFromBytes(data, offset + 12),
                rawSpeed = Unsigned.ushortFromBytes(data, offset + 14),
                mode = Unsigned.ubyteFromBytes(data, offset + 16),
                rawAccuracy = if (isLBS) Unsigned.ushortFromBytes(data, offset + 17) else INVALID_ACCURACY
            )
        }

        fun fromData(data: ByteArray?): List<Coordinate>? {
            if (data == null) {
                return null
            }

            return when {
                data.size == LBS_DATA_SIZE -> listOf(fromRawData(data, 0, true))
                // An empty array also matches here and yields an empty list, while 34 bytes give
                // two records at offsets 0 and 17.
                data.size % GPS_DATA_SIZE == 0 -> {
                    val list = ArrayList<Coordinate>()
                    val recordsCount = data.size / GPS_DATA_SIZE
                    repeat((1..recordsCount).count()) { index ->
                        val coordinate = fromRawData(data, index * GPS_DATA_SIZE, false)
                        list.add(coordinate)
                    }
                    return list
                }
                else -> null
            }
        }
    }
}
