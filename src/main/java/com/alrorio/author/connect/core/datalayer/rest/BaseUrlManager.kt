/*
 * Supplies REST and MQTT base URLs from a saved or default server address.
 */
package com.alrorio.author.connect.core.datalayer.rest

interface BaseUrlManager {
    fun getRestBaseUrl(): String
    fun getMqttBaseUrl(): String
    fun saveServerURL(serverUrl: ServerURL)
    fun reset()
}
