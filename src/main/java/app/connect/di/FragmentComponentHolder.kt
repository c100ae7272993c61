/*
 * Supplies FragmentInjector instances per fragment: the holder hands creation to the resolver,
 * which finds ChangingDriverDataDependencies for the fragment and feeds them to SyncComponent's
 * factory.
 */
package app.connect.di

import androidx.fragment.app.Fragment
import app.driver.di.ChangingDriverDataDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder :
    ComponentHolder<FragmentInjector, Fragment>(FragmentDependencyResolver)

/**
 * Stateless object, so one instance can serve every holder.
 */
private object FragmentDependencyResolver : (Fragment) -> FragmentInjector {
    override fun invoke(fragment: Fragment): FragmentInjector {
        val dependencies = findDependenciesByClass(fragment, ChangingDriverDataDependencies::class.java)
        return SyncComponent.factory().create(dependencies)
    }
}
