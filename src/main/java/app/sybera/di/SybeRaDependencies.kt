package app.sybera.di

import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

/**
 * Bindings the parent must expose for SybeRaComponent to be created.
 */
interface SybeRaDependencies : ComponentDependencies {

    val navigator: Navigator

    val device: Device

    val mqttProcessor: IMqttProcessor
}
