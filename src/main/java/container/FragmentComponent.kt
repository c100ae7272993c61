/*
 * Component contract for the container fragment. It exposes app, service and component
 * dependencies and injects a ContainerFragment, and its factory builds it from
 * ContainerDependencies.
 */
package container

import app.di.services.ServiceDependencies
import app.di7.AppComponentDependencies
import com.alrorio.author.connect.views.frags.tab.ContainerFragment
import di.AppDependencies

interface FragmentComponent : AppDependencies, ServiceDependencies,
    AppComponentDependencies {

    fun injectFragment(fragment: ContainerFragment)

    interface FragmentComponentFactory {
        fun create(dependencies: containerdeps.ContainerDependencies): FragmentComponent
    }
}
