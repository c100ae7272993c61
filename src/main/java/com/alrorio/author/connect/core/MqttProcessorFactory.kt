/*
 * Builds the MQTT processor for a device: in mock mode it returns MqttProcessorStub and ignores
 * all arguments, otherwise a MqttProcessor using a command service generated from the
 * BaseUrlManager.
 */
package com.alrorio.author.connect.core

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.rest.CommandServiceGenerator

import fixtures.AppSettings

object MqttProcessorFactory {
    @JvmStatic
    operator fun get(
        routerDevice: Device,
        mqttConnectionId: Int,
        baseUrlManager: BaseUrlManager
    ): IMqttProcessor {
        if (AppSettings.isMockMode) {
            return MqttProcessorStub()
        }
        return MqttProcessor(
            routerDevice,
            mqttConnectionId,
            CommandServiceGenerator(baseUrlManager).createService()
        )
    }
}
