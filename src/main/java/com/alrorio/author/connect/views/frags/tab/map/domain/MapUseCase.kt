/*
 * Defines the coordinate operations the map screen depends on: an ongoing stream of coordinate
 * lists, one-shot fetches of the last coordinates, a coordinate update request answered with an
 * MQTT result, and a call to cancel pending processor commands.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain

import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.ListLastCoordinatesResponse

import io.reactivex.Observable
import io.reactivex.Single

interface MapUseCase {

    fun observeCoordinates(): Observable<List<Coordinate>>

    fun getLastCoordinates(): Single<LastCoordinatesResponse>

    fun getListLastCoordinates(): Single<ListLastCoordinatesResponse>

    fun updateCoordinates(persistedCommandCode: AuthorCommandCode): Single<MqttResult<GetCoordinateReply>>

    fun cancelProcessorCommands()
}
