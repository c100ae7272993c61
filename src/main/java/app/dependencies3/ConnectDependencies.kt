/*
 * Lists what a Dagger component needs from outside: a REST processor, the device and a feature
 * toggle manager.
 */
package app.dependencies3

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager

interface ConnectDependencies : ComponentDependencies {
    val restProcessor2: IRestProcessor

    val device: Device

    val featureToggleManager: FeatureToggleManager
}
