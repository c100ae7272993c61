/*
 * Lists the navigator, current device, MQTT processor and feature toggle manager that
 * DeviceComponent needs; DeviceComponentHolder finds an implementation of this interface through
 * findDependenciesByClass.
 */
package device3

import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager

interface DeviceDependencies : ComponentDependencies {
    val navigator: Navigator
    val device: Device
    val mqttProcessor: IMqttProcessor
    val featureToggleManager: FeatureToggleManager
}
