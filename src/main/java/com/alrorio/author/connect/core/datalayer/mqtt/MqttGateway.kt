/*
 * Declares the MQTT side of the data layer: a continuing stream of coordinate lists, a one-shot
 * coordinate request chosen by a command code, and a call that cancels commands.
 */
package com.alrorio.author.connect.core.datalayer.mqtt

import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.coordinate.Coordinate
import io.reactivex.Observable
import io.reactivex.Single

interface MqttGateway {
    fun observeCoordinates(): Observable<List<Coordinate>>
    fun updateCoordinates(sourceType: AuthorCommandCode): Single<MqttResult<GetCoordinateReply>>
    fun cancelCommands(): Unit
}
