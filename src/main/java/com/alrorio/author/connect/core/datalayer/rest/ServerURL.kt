/*
 * Holds one server host with a separate protocol and port for the REST API and for MQTT, by
 * default HTTPS on 443 and TCP on 1883. It renders these as base URL strings.
 */
package com.alrorio.author.connect.core.datalayer.rest

import android.util.Patterns
import com.alrorio.author.connect.core.rest.v1.LocateUserServerResponse

class ServerURL(
    private val host: String,
    private val apiProtocol: ConnectionProtocol = ConnectionProtocol.HTTPS,
    private val apiPort: Int= 443,
    private  val mqttProtocol: ConnectionProtocol = ConnectionProtocol.TCP,
    private val mqttPort: Int = 1883
) {
    companion object {
        fun fromResponse(response: LocateUserServerResponse): ServerURL? {
            val apiProtocol = response.connectionProtocol ?: return null
            val host = response.host ?: return null
            val apiPort = response.apiPort ?: return null
            val mqttProtocol = ConnectionProtocol.TCP
            val mqttPort = response.mqttPort ?: return null

            val apiBaseUrl = "$apiProtocol://$host"
            val validTest = Patterns.WEB_URL.matcher(apiBaseUrl).matches()

            if (!validTest) {
                return null
            }

            return ServerURL(
                host = host,
                apiProtocol = ConnectionProtocol.fromString(apiProtocol),
                apiPort = apiPort,
                mqttProtocol = mqttProtocol,
                mqttPort = mqttPort
            )
        }
    }

    fun getApiBaseUrlWithPort(): String {
        return "${this.apiProtocol.code}://${this.host}:${this.apiPort}/"
    }

    fun getMqttBaseUrlWithPort(): String {
        return "${this.mqttProtocol.code}://${this.host}:${this.mqttPort}"
    }
}
