/*
 * Builds the AutostartSettingsViewModel (imported as OptionsViewModel) for one device. Dagger
 * supplies the shared managers and option use cases, and the caller supplies the device's MAC
 * address at runtime through the assisted factory. A screen gets the factory from
 * ConnectionViewModelAssistedFactory.create(mac) and hands it to a ViewModelProvider. The provider
 * then calls create with the requested class, and only OptionsViewModel is accepted.
 */
package app.connection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.settings.SessionManager2
import app.navigation2.Navigator
import autostart.AutostartSettingsViewModel as OptionsViewModel
import bluetooth.ConnectionLostSource
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import app.vehicle.param.ComfortUseCases
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import bluetooth.devices.AutostartDurationUseCase
import bluetooth.devices.EngineTypeUseCase
import bluetooth.devices.TurboTimerUseCase
import usecase.ControlViaExternalInputUseCase
import usecase.ControlViaStandardKeyUseCase
import usecase.DisablingViaKeyfobUseCase as DisablingViaQuarizoUseCase
import usecase.ExternalIndicationWhenAutostartIsRunningUseCase
import usecase.ManualGearboxInstalledUseCase
import usecase.RemoteStartAlgorithmUseCase
import usecase.TurningOffBluetoothUseCase

class ConnectionViewModelFactory @AssistedInject constructor(
    private val sessionManager: SessionManager2,
    private val supportManager: SupportManager,
    private val onboardingManager: OnboardingManager,
    @Assisted private val deviceMacAddress: String,
    private val connectionCloseUseCase: ConnectionLostSource,
    private val navigator: Navigator,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val comfortUseCases: ComfortUseCases,
    private val externalIndicationWhenAutostartIsRunningUseCase: ExternalIndicationWhenAutostartIsRunningUseCase,
    private val controlViaStandardKeyUseCase: ControlViaStandardKeyUseCase,
    private val controlViaExternalInputUseCase: ControlViaExternalInputUseCase,
    private val manualGearboxInstalledUseCase: ManualGearboxInstalledUseCase,
    private val turningOffBluetoothUseCase: TurningOffBluetoothUseCase,
    private val disablingViaQuarizoUseCase: DisablingViaQuarizoUseCase,
    private val remoteStartAlgorithmUseCase: RemoteStartAlgorithmUseCase,
    private val engineTypeUseCase: EngineTypeUseCase,
    private val turboTimerUseCase: TurboTimerUseCase,
    private val autostartDurationUseCase: AutostartDurationUseCase,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails here with IllegalArgumentException, so this factory cannot be
        // reused for a different view model type.
        require(modelClass == OptionsViewModel::class.java)
        // Arguments are passed by position, so their order must match the OptionsViewModel
        // constructor. Swapping two arguments of the same type would still compile but wire the
        // wrong value. The cast to T holds because the require above pinned T to OptionsViewModel.
        return OptionsViewModel(
            sessionManager,
            supportManager,
            onboardingManager,
            deviceMacAddress,
            connectionCloseUseCase,
            navigator,
            additionalOptionUseCases,
            comfortUseCases,
            externalIndicationWhenAutostartIsRunningUseCase,
            controlViaStandardKeyUseCase,
            controlViaExternalInputUseCase,
            manualGearboxInstalledUseCase,
            turningOffBluetoothUseCase,
            disablingViaQuarizoUseCase,
            remoteStartAlgorithmUseCase,
            engineTypeUseCase,
            turboTimerUseCase,
            autostartDurationUseCase
        ) as T
    }

    /**
     * Dagger generates this interface's implementation. Callers inject it instead of the factory
     * because the factory cannot be built without a MAC address.
     */
    @AssistedFactory
    interface ConnectionViewModelAssistedFactory {
        fun create(deviceMacAddress: String): ConnectionViewModelFactory
    }
}
