/*
 * Supplies a DeviceComponent for a fragment. The creator lambda finds DeviceDependencies on the
 * fragment with findDependenciesByClass and passes them to the factory of the class imported as
 * DaggerDeviceComponent.
 */
package app.device.di

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import app.device.di.MqttComponent as DaggerDeviceComponent

class DeviceComponentHolder : ComponentHolder<DeviceComponent, Fragment>(
    { fragment ->
        DaggerDeviceComponent.factory()
            .create(
                fragment.findDependenciesByClass(
                    DeviceDependencies::class.java
                )
            )
    }
)
