package com.alrorio.author.connect.views.frags.tab.tracking.single_track.linear_view

import androidx.annotation.ColorInt

/**
 * One part of a LinearGraphView: a stretch of [value] (a distance in metres along a track) drawn in
 * [color], with an optional [label].
 */
data class DataModel(
    val label: String?,
    @ColorInt val color: Int,
    val value: Int
)
