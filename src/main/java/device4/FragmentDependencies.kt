/*
 * Contract the parent of a FragmentComponent must fulfil, supplying a Device, a Navigator and an
 * IMqttProcessor.
 */
package device4

import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface FragmentDependencies : ComponentDependencies {

    val device: com.alrorio.author.connect.core.Device

    val navigator: Navigator

    val mqttProcessor: IMqttProcessor

}
