/*
 * Defines a ComponentHolder whose builder lambda finds ControllerDependencies for the given
 * Fragment with findDependenciesByClass and passes them to a factory's create to build the
 * component.
 */
package app.controller.di

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import di.ControllerDependencies

class ControllerHolder : ComponentHolder<ControllerComponent, Fragment>({ fragment ->
    ControllerComponent2.builder()
        .create(fragment.findDependenciesByClass(ControllerDependencies::class.java))
})
