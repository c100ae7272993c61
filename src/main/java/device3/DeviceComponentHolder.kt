/*
 * Hands ComponentHolder a builder that looks up DeviceDependencies for the given fragment and
 * creates a DeviceComponent through DaggerDeviceComponent.factory().
 */
package device3

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import device3.DeviceComponent2 as DaggerDeviceComponent

class DeviceComponentHolder : ComponentHolder<DeviceComponent, Fragment>({ fragment ->
    DaggerDeviceComponent.factory().create(
        findDependenciesByClass(fragment, DeviceDependencies::class.java)
    )
})
