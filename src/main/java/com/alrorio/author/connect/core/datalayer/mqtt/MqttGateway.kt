package com.alrorio.author.connect.core.datalayer.mqtt

import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.coordinate.Coordinate
import jj.n_2
import jj.u_2

interface MqttGateway {
    fun observeCoordinates(): n_2<List<Coordinate>>
    /**
     * Runs one coordinate request of the given source type; the reply arrives as a single
     * MqttResult.
     */
    fun updateCoordinates(sourceType: AuthorCommandCode): u_2<MqttResult<GetCoordinateReply>>
    fun cancelCommands(): Unit
}
