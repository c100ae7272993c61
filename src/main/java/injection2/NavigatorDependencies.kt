/*
 * Contract a host implements so screen components can obtain a Navigator.
 */
package injection2

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import app.navigation2.Navigator

interface NavigatorDependencies : ComponentDependencies {
    val navigator: Navigator
}
