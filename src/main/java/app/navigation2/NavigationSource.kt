/*
 * Names a navigation host: an activity, a container id defaulting to 0, and the activity's
 * supportFragmentManager unless another manager is passed.
 */
package app.navigation2

import androidx.fragment.app.FragmentManager
import com.alrorio.author.connect.application.navigation.base.activity.BaseActivity

sealed class NavigationSource {
    data class ActivityContainerScreen(
        val activity: BaseActivity,
        val containerId: Int = 0,
        val fragmentManager: FragmentManager = activity.supportFragmentManager
    ) : NavigationSource()
}
