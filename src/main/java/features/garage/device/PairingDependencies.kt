package features.garage.device

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import app.navigation2.Navigator

/**
 * Lists what the pairing component takes from outside: the navigator, the current device, the MQTT
 * processor and feature toggles. PairingComponent names this interface as its only dependency.
 */
interface PairingDependencies : ComponentDependencies {

    fun getNavigator(): Navigator
    fun getDevice(): Device
    fun getMqttProcessor(): IMqttProcessor
    fun getFeatureToggleManager(): FeatureToggleManager
}
