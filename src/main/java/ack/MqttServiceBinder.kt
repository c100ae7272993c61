/*
 * Binder that hands out the bound MqttService, along with a mutable client handle.
 */
package ack

import android.os.Binder
import info.mqtt.android.service.MqttService

class MqttServiceBinder(
    val service: MqttService
) : Binder() {
    var clientHandle: String? = null
}
