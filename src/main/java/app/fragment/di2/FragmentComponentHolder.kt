/*
 * Gives ComponentHolder a lambda that finds NavigationDependencies for a Fragment and builds a
 * FragmentComponent from them.
 */
package app.fragment.di2

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import navigation2.NavigationDependencies

class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>({ fragment ->
        val dependencies = fragment.findDependenciesByClass(NavigationDependencies::class.java)
        /**
         * Dagger generates DaggerFragmentComponent from FragmentComponent and its factory
         * interface.
         */
        DaggerFragmentComponent
            .factory()
            .create(
                dependencies = dependencies
            )
    })
