/*
 * Maps speed to a color Int. Five fixed bands go from light green to red, and any other value
 * gives black.
 */
package com.alrorio.author.connect.core.services.map.util

import android.graphics.Color

import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackCoordinate

class SpeedToColorConverter {
    fun colorAsStringBetween(
        first: TrackCoordinate,
        another: TrackCoordinate,
    ): Int {
        // Example: speeds 50 and 75 average to 62.5 (or 62), which becomes 62 and falls in 60..89,
        // giving #FFB802.
        val averageSpeed = (first.speed + another.speed) / 2
        return colorBySpeed(averageSpeed.toInt())
    }

    fun colorBySpeed(speed: Int): Int {
        // Negative values and values above 240 reach the else branch.
        val color =
            when (speed) {
                in 0..29 -> "#CCF96C"
                in 30..59 -> "#6CD900"
                in 60..89 -> "#FFB802"
                in 90..119 -> "#F25700"
                in 120..240 -> "#E30000"
                else -> "#000000"
            }
        return Color.parseColor(color)
    }
}
