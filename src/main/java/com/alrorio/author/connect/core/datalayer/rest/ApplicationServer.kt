/*
 * Gives each server choice a ServerURL built from JVM system properties, with HTTP fixed for the
 * API and TCP fixed for MQTT.
 */
package com.alrorio.author.connect.core.datalayer.rest

/**
 * The servers the app starts from before the locator names the user's own server.
 * The address is a setting of the machine the app runs on: Java system properties
 * connect.server.host (default 127.0.0.1), connect.server.api.port (default 8080, plain HTTP)
 * and connect.server.mqtt.port (default 1883). The test servers read the connect.test.server.*
 * properties and fall back to the same values.
 */
enum class ApplicationServer(private val propertyPrefix: String) {
    PROD("connect.server"),
    TEST("connect.test.server"),
    LOCATOR_PROD("connect.server"),
    LOCATOR_TEST("connect.test.server");

    /**
     * Built anew on every read, so a changed property takes effect the next time. A non-numeric
     * port property makes toInt throw NumberFormatException.
     */
    val url: ServerURL
        get() = ServerURL(
            host = setting("host", DEFAULT_HOST),
            apiProtocol = ConnectionProtocol.HTTP,
            apiPort = setting("api.port", DEFAULT_API_PORT.toString()).toInt(),
            mqttProtocol = ConnectionProtocol.TCP,
            mqttPort = setting("mqtt.port", DEFAULT_MQTT_PORT.toString()).toInt()
        )

    /**
     * Looks up the entry's own prefix, then the production prefix, then the default. For example,
     * TEST with only connect.server.api.port=9000 set gets port 9000.
     */
    private fun setting(name: String, default: String): String =
        System.getProperty("$propertyPrefix.$name")
            ?: System.getProperty("connect.server.$name")
            ?: default

    companion object {
        private const val DEFAULT_HOST = "127.0.0.1"
        private const val DEFAULT_API_PORT = 8080
        private const val DEFAULT_MQTT_PORT = 1883
    }
}
