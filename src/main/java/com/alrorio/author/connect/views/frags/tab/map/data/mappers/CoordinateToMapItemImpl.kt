/*
 * Copies a Coordinate's position, timestamp string, mode and accuracy into a MapItem for the map,
 * and adds whether that point is highlighted.
 */
package com.alrorio.author.connect.views.frags.tab.map.data.mappers

import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.views.frags.tab.map.domain.mappers.CoordinateToMapItem
import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItem

class CoordinateToMapItemImpl: CoordinateToMapItem {

    /**
     * The isSelected flag goes into isHighlighted unchanged.
     */
    override fun map(coordinate: Coordinate, isSelected: Boolean): MapItem {
        return with(coordinate){
            MapItem(
                lat = lat,
                lon = lon,
                dateTime = dateString,
                mode = mode,
                accuracy = accuracy,
                isHighlighted = isSelected
            )
        }
    }
}
