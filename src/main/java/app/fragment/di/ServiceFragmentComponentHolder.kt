/*
 * Supplies ComponentHolder with a factory lambda: given a Fragment, it finds that fragment's
 * ServiceDependencies by class and creates the ServiceFragmentComponent from them through
 * ServiceComponentFactory.
 */
package app.fragment.di

import androidx.fragment.app.Fragment
import app.di.services.ServiceDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class ServiceFragmentComponentHolder :
    ComponentHolder<ServiceFragmentComponent, Fragment>({
        ServiceComponentFactory
            .newBuilder()
            .create(
                it.findDependenciesByClass(ServiceDependencies::class.java),
            )
    })
