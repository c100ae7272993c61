package di

import app.device.di.DeviceDependencies
import screen.ViewModelFragment

/**
 * Injects the GSM security settings screen; everything comes from the DeviceDependencies
 * (navigator, device, MQTT processor) the settings screen registers.
 */
interface SettingsComponent {

    fun inject(fragment: ViewModelFragment)

    interface Factory {
        fun create(dependencies: DeviceDependencies): SettingsComponent
    }
}
