/*
 * Gives ComponentHolder an initializer that builds a ProfileComponent for a Fragment, using
 * ProfileDependencies found through that fragment and the factory from PresenterComponent.
 */
package app.di.presenter

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class ProfileComponentHolder :
  ComponentHolder<ProfileComponent, Fragment>(ProfileComponentInitializer) {

  private object ProfileComponentInitializer : (Fragment) -> ProfileComponent {
    override operator fun invoke(fragment: Fragment) = PresenterComponent.factory().create(
            fragment.findDependenciesByClass(ProfileDependencies::class.java)
    )
  }
}
