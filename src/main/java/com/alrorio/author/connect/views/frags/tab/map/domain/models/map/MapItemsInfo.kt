/*
 * Pairs a Device with a Coordinate as one immutable value.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.models.map

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.coordinate.Coordinate

data class MapItemsInfo(
    val device: Device,
    val coordinate: Coordinate
)
