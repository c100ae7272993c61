/*
 * Dagger component that injects ViewModelFragment from the navigator, device and MQTT processor
 * that DeviceDependencies exposes.
 */
package app.device.di

import app.fragment.ViewModelFragment
import dagger.Component

@Component(dependencies = [DeviceDependencies::class])
interface DeviceComponent {
    fun inject(viewModelFragment: ViewModelFragment)

    @Component.Factory
    interface DeviceComponentFactory {
        fun create(DeviceDependencies: DeviceDependencies): DeviceComponent
    }
}
