/*
 * Builds a DeviceComponent for a fragment. It finds the fragment's DeviceDependencies by class and
 * passes them to the factory from ComponentFactory.builder().
 */
package device2

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class DeviceComponentHolder :
    ComponentHolder<DeviceComponent, Fragment>({ fragment: Fragment ->
        val factory = ComponentFactory.builder()

        val dependencies = findDependenciesByClass(
            fragment = fragment,
            clazz = DeviceDependencies::class.java
        )

        factory.create(dependencies)
    })
