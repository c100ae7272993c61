/*
 * Declares a component that injects OfflineFragment, with a factory that builds it from
 * AppComponentDependencies.
 */
package app.di.offline

import app.di7.AppComponentDependencies
import com.alrorio.author.connect.views.frags.tab.OfflineFragment

interface OfflineComponent2 {
  fun inject(fragment: OfflineFragment)

  interface OfflineComponentFactory {
    fun create(dependencies: AppComponentDependencies): OfflineComponent2
  }
}
