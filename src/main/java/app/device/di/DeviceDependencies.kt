/*
 * Lists what DeviceComponent takes from outside its own graph: the navigator, the current device
 * and the MQTT processor.
 */
package app.device.di

import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface DeviceDependencies : ComponentDependencies {
    val navigator: Navigator
    val device: Device
    val mqttProcessor: IMqttProcessor
}
