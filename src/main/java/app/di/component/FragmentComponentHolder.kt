/*
 * Gives ComponentHolder a lambda that takes a fragment, finds AppDependencies through
 * findDependenciesByClass and passes them to the builder's create to produce the
 * FragmentComponent.
 */
package app.di.component

import androidx.fragment.app.Fragment
import app.di4.AppDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

internal class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>({ fragment ->
    val builder = ComponentBuilderFactory.builder()
    val dependency = fragment.findDependenciesByClass(AppDependencies::class.java)
    builder.create(dependency)
})
