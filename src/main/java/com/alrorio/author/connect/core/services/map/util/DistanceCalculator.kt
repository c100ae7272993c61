/*
 * Returns the distance in meters between two track coordinates by putting each one in an
 * android.location.Location and calling distanceTo.
 */
package com.alrorio.author.connect.core.services.map.util

import android.location.Location

import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackCoordinate

class DistanceCalculator {
    fun calculate(
        first: TrackCoordinate,
        other: TrackCoordinate,
    ): Float {
        // The provider names are only labels, and distanceTo uses only latitude and longitude.
        val locationA = Location("A")
        locationA.latitude = first.latitude
        locationA.longitude = first.longitude

        val locationB = Location("B")
        locationB.latitude = other.latitude
        locationB.longitude = other.longitude

        return locationA.distanceTo(locationB)
    }
}
