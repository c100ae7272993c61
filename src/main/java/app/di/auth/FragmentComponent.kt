/*
 * Dagger component at fragment scope that injects PhoneLoginFragment, created by its factory from
 * an AppComponentDependencies instance the caller supplies.
 */
package app.di.auth

import app.connect.component.AppComponentDependencies
import app.ui.login.PhoneLoginFragment
import dagger.Component

@Component(
    dependencies = [AppComponentDependencies::class]
)
@FragmentScope
interface FragmentComponent {
    fun inject(fragment: PhoneLoginFragment)

    @Component.Factory
    interface FragmentComponentFactory {
        fun create(appComponentDependencies: AppComponentDependencies): FragmentComponent
    }
}
