/*
 * Converts a Coordinate into the MapItem that renderers draw, with a flag for highlighting it.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.mappers

import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItem

interface CoordinateToMapItem {

    fun map(coordinate: Coordinate, highlightItem: Boolean): MapItem

}
