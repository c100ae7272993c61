/*
 * Lists what a shortcut component takes from its parent: shared preferences, navigator, MQTT
 * processor and security manager. ShortcutComponentHolder looks this type up by class.
 */
package di.shortcut

import android.content.SharedPreferences
import app.navigation2.Navigator
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.security.AppSecurityManager

interface ShortcutDependencies : ComponentDependencies {
    fun getSharedPreferences(): SharedPreferences
    fun getNavigator(): Navigator
    fun getMqttProcessor(): IMqttProcessor
    val securityManager: AppSecurityManager
}
