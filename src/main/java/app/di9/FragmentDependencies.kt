/*
 * Lists what the fragment component needs from its host as read-only properties: a navigator, the
 * device and the MQTT processor.
 */
package app.di9

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import app.navigation2.Navigator

interface FragmentDependencies : ComponentDependencies {
    val navigator: Navigator
    val device: Device
    val mqttProcessor: IMqttProcessor
}
