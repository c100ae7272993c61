package app.garage.di

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import navigation2.NavigationDependencies

/**
 * Builds the approving-driver screen's component lazily from the NavigationDependencies found for
 * the fragment.
 */
class GarageComponentHolder : ComponentHolder<GarageFragmentComponent, Fragment>({ fragment ->
    DaggerGarageFragmentComponent
        .factory()
        .create(fragment.findDependenciesByClass(NavigationDependencies::class.java))
})
