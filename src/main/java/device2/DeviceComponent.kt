/*
 * DI component that injects a ViewModelFragment, built from DeviceDependencies.
 */
package device2

import home.ViewModelFragment

interface DeviceComponent {

    fun inject(deviceViewModel: ViewModelFragment)

    interface DeviceComponentFactory {

        fun create(dependencies: DeviceDependencies): DeviceComponent
    }
}
