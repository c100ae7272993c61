/*
 * Adapts the callback-based MqttReader and IMqttProcessor to RxJava types. Coordinate callbacks
 * from the reader are pushed into a PublishSubject made for each observeCoordinates call. A
 * coordinate request is wrapped in a Single that succeeds with whatever result the processor's
 * callback delivers.
 */
package com.alrorio.author.connect.core.datalayer.mqtt

import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.GetCoordinateReply
import com.alrorio.author.connect.core.coordinate.Coordinate
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class MqttGatewayImpl(
    private val mqtt: MqttReader,
    private val mqttProcessor: IMqttProcessor
) : MqttGateway {

    override fun observeCoordinates(): Observable<List<Coordinate>> {
        // PublishSubject does not replay, so lists that arrive before a subscriber attaches are
        // dropped. The listener is registered as soon as this method runs, not when someone
        // subscribes.
        val subject = PublishSubject.create<List<Coordinate>>()
        val listener = MqttReader.CoordinateListener { coordinates: List<Coordinate> ->
            // forward each received list to the subscribers
            subject.onNext(coordinates)
        }
        mqtt.addDeviceCoordinateListener(listener)
        // stop listening once the stream is disposed
        return subject.doOnDispose { mqtt.removeDeviceCoordinateListener(listener) }
    }

    override fun updateCoordinates(sourceType: AuthorCommandCode): Single<MqttResult<GetCoordinateReply>> {
        // Only onSuccess is ever called here, so failures reach the caller inside MqttResult
        // rather than as a Single error. Disposing the Single does not stop the request;
        // cancelCommands is the separate way to do that.
        return Single.create { emitter ->
            mqttProcessor.requestCoordinate({ result ->
                emitter.onSuccess(result)
            }, sourceType)
        }
    }

    override fun cancelCommands() {
        mqttProcessor.cancelCommand()
    }

}
