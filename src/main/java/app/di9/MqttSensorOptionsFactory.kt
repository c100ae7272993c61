/*
 * Dagger module that answers requests for DeviceParamGateway with a DeviceParamGatewayImpl built
 * on the injected IMqttProcessor.
 */
package app.di9

import com.alrorio.author.connect.core.IMqttProcessor
import dagger.Module
import dagger.Provides
import app.device.params.DeviceParamGateway
import app.device.params.DeviceParamGatewayImpl

@Module
class MqttSensorOptionsFactory {

    @Provides
    fun createMqttSensorOptions(mqttProcessor: IMqttProcessor): DeviceParamGateway =
        DeviceParamGatewayImpl(mqttProcessor)
}
