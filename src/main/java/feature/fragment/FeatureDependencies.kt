/*
 * Declares what FeatureComponent needs from its host: a navigator and the app security manager.
 */
package feature.fragment

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.security.AppSecurityManager

interface FeatureDependencies : ComponentDependencies {
    fun getNavigator(): Navigator
    val securityManager: AppSecurityManager
}
