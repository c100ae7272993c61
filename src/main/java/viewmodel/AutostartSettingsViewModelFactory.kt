/*
 * Keeps every dependency of AutostartSettingsViewModel plus one device MAC address, and create
 * passes them positionally to the view model's constructor. The nested Factory takes only the
 * address, so an implementation of it has to hold the other seventeen dependencies itself.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.settings.SessionManager2
import app.navigation2.Navigator
import app.vehicle.param.ComfortUseCases
import autostart.AutostartSettingsViewModel
import bluetooth.ConnectionLostSource
import bluetooth.devices.AutostartDurationUseCase
import bluetooth.devices.EngineTypeUseCase
import bluetooth.devices.TurboTimerUseCase
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import usecase.ControlViaExternalInputUseCase
import usecase.ControlViaStandardKeyUseCase
import usecase.DisablingViaKeyfobUseCase
import usecase.ExternalIndicationWhenAutostartIsRunningUseCase
import usecase.ManualGearboxInstalledUseCase
import usecase.RemoteStartAlgorithmUseCase
import usecase.TurningOffBluetoothUseCase

/**
 * Builds AutostartSettingsViewModel for one device; the MAC address is the only runtime argument.
 */
class AutostartSettingsViewModelFactory(
    private val sessionManager: SessionManager2,
    private val supportManager: SupportManager,
    private val onboardingManager: OnboardingManager,
    private val deviceMacAddress: String,
    private val connectionCloseUseCase: ConnectionLostSource,
    private val navigator: Navigator,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val comfortUseCases: ComfortUseCases,
    private val externalIndicationWhenAutostartIsRunningUseCase: ExternalIndicationWhenAutostartIsRunningUseCase,
    private val controlViaStandardKeyUseCase: ControlViaStandardKeyUseCase,
    private val controlViaExternalInputUseCase: ControlViaExternalInputUseCase,
    private val manualGearboxInstalledUseCase: ManualGearboxInstalledUseCase,
    private val turningOffBluetoothUseCase: TurningOffBluetoothUseCase,
    private val disablingViaQuarizoUseCase: DisablingViaKeyfobUseCase,
    private val remoteStartAlgorithmUseCase: RemoteStartAlgorithmUseCase,
    private val engineTypeUseCase: EngineTypeUseCase,
    private val turboTimerUseCase: TurboTimerUseCase,
    private val autostartDurationUseCase: AutostartDurationUseCase,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for any other class throws IllegalArgumentException before the unchecked cast is
        // reached.
        require(modelClass == AutostartSettingsViewModel::class.java)
        // The arguments must follow the view model constructor's parameter order exactly. The same
        // instances are passed on every create call, so two view models from one factory share
        // every dependency.
        return AutostartSettingsViewModel(
            sessionManager, supportManager, onboardingManager, deviceMacAddress, connectionCloseUseCase, navigator,
            additionalOptionUseCases, comfortUseCases, externalIndicationWhenAutostartIsRunningUseCase,
            controlViaStandardKeyUseCase, controlViaExternalInputUseCase, manualGearboxInstalledUseCase,
            turningOffBluetoothUseCase, disablingViaQuarizoUseCase, remoteStartAlgorithmUseCase, engineTypeUseCase,
            turboTimerUseCase, autostartDurationUseCase
        ) as T
    }

    fun interface Factory {
        /**
         * The address is the only per-device value. The factory returned here then answers each
         * ViewModelProvider request for that device.
         */
        fun create(deviceMacAddress: String): AutostartSettingsViewModelFactory
    }
}
