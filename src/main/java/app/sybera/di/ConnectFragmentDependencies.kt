/*
 * Contract between a parent component and ConnectFragmentComponent: the parent implements these
 * three getters, and each becomes a binding the child can inject.
 */
package app.sybera.di

import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

/**
 * Bindings the parent must expose for ConnectFragmentComponent to be created.
 */
interface ConnectFragmentDependencies : ComponentDependencies {

    val navigator: Navigator

    val device: Device

    val mqttProcessor: IMqttProcessor
}
