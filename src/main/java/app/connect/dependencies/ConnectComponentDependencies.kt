package app.connect.dependencies

import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

/**
 * What the map's car sheet needs: the processor sending the car's commands, as the controller's.
 */
interface ConnectComponentDependencies : ComponentDependencies {
    fun getMqttProcessor(): IMqttProcessor
}
