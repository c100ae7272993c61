/*
 * Dagger component that injects MapFragment and exposes ConnectComponentDependencies; its factory
 * binds an AppDependencies instance straight into the graph.
 */
package map.di

import app.connect.dependencies.ConnectComponentDependencies
import app.dependencies2.AppDependencies
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment
import dagger.BindsInstance
import dagger.Component

@Component
interface MapFragmentComponent : ConnectComponentDependencies {

    fun inject(fragment: MapFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance appDependencies: AppDependencies,
        ): MapFragmentComponent
    }
}
