/*
 * This Dagger component has no modules. Everything it injects into the activity comes from the
 * FirmwareSmsDependencies passed to the factory's dependencies method, which must be called to
 * build it.
 */
package app.dagger.firmwaresms

import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareUpdatingWithSmsActivity
import dagger.Component

/**
 * Injects the firmware-by-SMS screen; built by FirmwareSmsDaggerComponent from the application's
 * FirmwareSmsDependencies.
 */
@Component(dependencies = [FirmwareSmsDependencies::class])
interface FirmwareSmsComponent {

    fun inject(activity: FirmwareUpdatingWithSmsActivity)

    @Component.Factory
    interface ComponentBuilder {
        fun dependencies(dependencies: FirmwareSmsDependencies): FirmwareSmsComponent
    }
}
