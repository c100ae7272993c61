/*
 * Holds one point as renderers receive it; isHighlighted defaults to false.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.models.map

data class MapItem(
    val lat: Double,
    val lon: Double,
    val dateTime: String,
    val accuracy: Int,
    val mode: Short,
    val isHighlighted: Boolean = false
)
