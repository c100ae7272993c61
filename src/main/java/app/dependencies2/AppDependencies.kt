/*
 * Declares the provision methods an app-level component exposes to components that list it as a
 * dependency. Each getter hands out one shared app object, ranging from the Android context and
 * preferences to the REST and MQTT gateways, so dependent components receive them instead of
 * building their own.
 */
package app.dependencies2

import android.content.Context
import android.content.SharedPreferences
import auth.Credentials
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.mqtt.MqttGateway
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repository.ConfigRepository

interface AppDependencies : ComponentDependencies {

    fun getDevice() : Device
    fun getSharedPreferences() : SharedPreferences
    fun getCryptoStore(): Credentials
    fun getRestGateway() : RestGateway

    fun getFeatureToggles(): FeatureToggleManager
    fun getContext(): Context
    fun getMqttGateway() : MqttGateway

    fun getConfigRepository() :ConfigRepository

    fun getMqttProcessor(): IMqttProcessor
}
