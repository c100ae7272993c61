/*
 * Gives ComponentHolder a lambda that, for a Fragment, resolves ConnectComponentDependencies
 * through findDependenciesByClass and passes them to a factory's create call.
 */
package app.fragment.component

import androidx.fragment.app.Fragment
import app.connect.dependencies.ConnectComponentDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder :
    ComponentHolder<FragmentComponent, Fragment>({ fragment: Fragment ->
        ComponentFactory.factory().create(findDependenciesByClass(fragment, ConnectComponentDependencies::class.java))
    })
