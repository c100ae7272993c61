/*
 * Dagger component built from FragmentDependencies through its factory, and able to inject a
 * SettingsDaggerFragment.
 */
package device4

import app.settings.dagger.SettingsDaggerFragment
import dagger.Component

@Component(dependencies = [FragmentDependencies::class])
interface FragmentComponent {

    fun inject(settingsDaggerFragment: SettingsDaggerFragment)

    @Component.Factory
    interface Factory {
        fun create(fragmentDependencies: FragmentDependencies): FragmentComponent
    }
}
