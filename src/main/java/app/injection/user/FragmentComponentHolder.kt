/*
 * Supplies a ComponentHolder whose builder, given a Fragment, looks up AuthDependencies through
 * findDependenciesByClass and passes them to UserComponentFactory.builder().create.
 */
package app.injection.user

import androidx.fragment.app.Fragment
import auth.dependencies.AuthDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder :
    ComponentHolder<FragmentComponent, Fragment>({ fragment ->
        UserComponentFactory.builder().create(
            findDependenciesByClass(fragment, AuthDependencies::class.java)
        )
    })
