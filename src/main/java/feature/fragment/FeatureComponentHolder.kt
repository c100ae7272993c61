/*
 * Supplies ComponentHolder with a creator that takes a fragment, looks up its FeatureDependencies
 * and builds a FeatureComponent through the generated Dagger factory.
 */
package feature.fragment

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FeatureComponentHolder : ComponentHolder<FeatureComponent, Fragment>(
    creator = { fragment ->
        DaggerFeatureComponent.factory().create(
            findDependenciesByClass(fragment, FeatureDependencies::class.java)
        )
    }
)
