/*
 * Holds a per-fragment ScreenComponent, built by finding the fragment's NavigatorDependencies with
 * findDependenciesByClass and passing them to the generated component builder.
 */
package injection2

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder : ComponentHolder<ScreenComponent, Fragment>(
        { fragment ->
            DaggerScreenComponent
                    .builder()
                    .build(dependencies = findDependenciesByClass(fragment, NavigatorDependencies::class.java))
        }
)
