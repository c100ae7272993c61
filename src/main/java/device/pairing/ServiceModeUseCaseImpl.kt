/*
 * Implements ServiceModeUseCase around an MQTT processor, with its own DeviceParamCommandFactory
 * created per instance.
 */
package device.pairing

import app.device2.ServiceModeUseCase
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory

class ServiceModeUseCaseImpl(
    private val mqttProcessor: IMqttProcessor
) : ServiceModeUseCase {
    private val commandFactory = DeviceParamCommandFactory()
}
