/*
 * Lists the objects a DeviceComponent needs from outside. DeviceComponentHolder finds them for a
 * fragment by this interface's class, so that class is the lookup key and must match what is
 * registered.
 */
package device2

import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.SendCommandService
import auth.Credentials

interface DeviceDependencies : ComponentDependencies {
    val device: Device
    val navigator: Navigator
    val settingsStore: Credentials
    val mqttProcessor: IMqttProcessor
    val restGateway: RestGateway
    val sendCommandService: SendCommandService
    val featureToggleManager: FeatureToggleManager
}
