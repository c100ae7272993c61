/*
 * Holds the injector for fragments and hands ComponentHolder one shared factory function.
 */
package app.di5

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import component.DeviceComponentDependencies

class FragmentComponentHolder
    : ComponentHolder<ComponentInjector, Fragment>(FragmentComponentFactory.instance)
{
    private class FragmentComponentFactory private constructor()
        : (Fragment) -> ComponentInjector
    {
        override fun invoke(fragment: Fragment): ComponentInjector
        {
            // Builds the component from the DeviceComponentDependencies that
            // findDependenciesByClass locates for the given fragment.
            return DaggerDeviceComponent
                .factory()
                .create(findDependenciesByClass(fragment, DeviceComponentDependencies::class.java))
        }

        companion object
        {
            // The private constructor keeps this the only instance that is passed to the holder's
            // superclass.
            val instance = FragmentComponentFactory()
        }
    }
}
