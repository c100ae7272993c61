/*
 * Draws MapItems as markers and moves the camera; a marker can carry a name or an error resource
 * id.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.render

import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItem

interface CoordinatesRenderer {

    fun createAddressMarker(mapItem: MapItem, locationName: String)

    fun createAddressMarkerWithError(mapItem: MapItem, errRes: Int)

    fun clearMarkers()

    fun moveCameraToCoordinate(mapItem: MapItem, isHighlighted: Boolean)

}
