/*
 * Routes map data requests to two gateways. Coordinate refresh commands and the live coordinate
 * stream go through the MQTT gateway. Last-known coordinates come from the REST gateway, which is
 * sent the device id and key from the held credentials. Every returned stream except
 * getLastCoordinates is set to subscribe on the RxJava io scheduler, so subscribing does not run
 * the gateway work on the caller's thread.
 */
package com.alrorio.author.connect.views.frags.tab.map.data

import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.datalayer.mqtt.MqttGateway
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordsRequest
import com.alrorio.author.connect.core.rest.coordinates.ListLastCoordinatesResponse
import com.alrorio.author.connect.views.frags.tab.map.domain.MapUseCase
import auth.Credentials
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.Observable
import io.reactivex.Single

class MapUseCaseImpl(
    private val restGateway: RestGateway,
    private val mqttGateway: MqttGateway,
    private val deviceAuthInfo: Credentials
) : MapUseCase {

    /**
     * Delegates to the MQTT gateway with no scheduler change, so it runs on whichever thread calls
     * it.
     */
    override fun cancelProcessorCommands() = mqttGateway.cancelCommands()

    override fun updateCoordinates(
            sourceType: AuthorCommandCode
    ): Single<MqttResult<GetCoordinateReply>> {
        return mqttGateway.updateCoordinates(sourceType)
                .subscribeOn(IoSchedulers.io())
    }

    override fun observeCoordinates(): Observable<List<Coordinate>> {
        return mqttGateway.observeCoordinates()
                .subscribeOn(IoSchedulers.io())
    }

    /**
     * Запрос последних координат
     */
    override fun getLastCoordinates(): Single<LastCoordinatesResponse> {
       // No subscribeOn is applied here, so the REST call subscribes on the caller's thread unless
       // the gateway sets a scheduler itself.
       return restGateway.getLastCoordinates(
                LastCoordsRequest(
                        deviceAuthInfo.deviceId,
                        deviceAuthInfo.deviceKey
                )
        )
    }

    /**
     * Sends the same device id and key request as getLastCoordinates but asks for the list form of
     * the response.
     */
    override fun getListLastCoordinates(): Single<ListLastCoordinatesResponse> {
        return restGateway.getListLastCoordinates(
                LastCoordsRequest(
                        deviceAuthInfo.deviceId,
                        deviceAuthInfo.deviceKey
                )
        )
                .subscribeOn(IoSchedulers.io())
    }

}
