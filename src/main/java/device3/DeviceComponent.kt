/*
 * Dagger component that takes its bindings from DeviceDependencies and injects them into the
 * aliased connect fragment.
 */
package device3

import dagger.Component
import app.ui.connect.ConnectFragment as DeviceFragment

@Component(dependencies = [DeviceDependencies::class])
interface DeviceComponent {

    fun inject(deviceFragment: DeviceFragment)

    @Component.Factory
    interface Factory {
        fun create(deviceDependencies: DeviceDependencies): DeviceComponent
    }
}
