/*
 * Tracks one asynchronous operation for the client passed in. markComplete and fail each set the
 * completed flag under a private lock, wake threads waiting on that lock, and notify the callback
 * while still holding it. fail also stores the throwable, and keeps it as exception when it is an
 * MqttException. a() and d() forward to the response given by setResponse.
 */
package ack

import am.b_2
import am.e_2
import em.u_2
import org.eclipse.paho.client.mqttv3.MqttException

open class MqttAsyncToken(
    private val client: info.mqtt.android.service.a_2,
    private var userContext: Any?,
    private var callback: am.a_2?,
    private val topics: Array<String>? = null
) : e_2 {
    @Volatile
    private var completed = false

    @Volatile
    private var exception: MqttException? = null

    private var response: e_2? = null
    private var error: Throwable? = null

    private val lock = Object()


    /**
     * Needs setResponse to have run first; with no response the !! throws.
     */
    override fun a(): Boolean {
        return response!!.a()
    }

    override fun b(): am.a_2? {
        return callback
    }

    override fun c(): b_2 {
        return client
    }

    override fun d(): u_2 {
        return response!!.d()
    }

    fun markComplete() {
        synchronized(lock) {
            completed = true
            lock.notifyAll()
            callback?.a(this)
        }
    }

    fun fail(throwable: Throwable) {
        synchronized(lock) {
            completed = true
            error = throwable
            lock.notifyAll()
            if (throwable is MqttException) {
                exception = throwable
            }
            callback?.b(this, throwable)
        }
    }

    fun setResponse(h: e_2?) {
        response = h
    }
}
