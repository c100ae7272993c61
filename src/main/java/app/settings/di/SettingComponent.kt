package app.settings.di

import app.sybera.di.SybeRaDependencies
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity
import connectivity.ConnectivityDependencies
import dagger.Component
import device.DeviceDependencies
import devicecontrol.DeviceControlDependencies
import devicesettings.DeviceSettingsDependencies
import feature.fragment.FeatureDependencies
import device4.FragmentDependencies
import injection2.NavigatorDependencies
import onboarding.di.OnboardingDependencies
import features.garage.device.PairingDependencies
import dependencies3.SendCommandDependencies
import settingdependencies.SettingDependencies
import settingsection.SettingSection
import view.ViewDependencies

/**
 * The only upstream dependency is SettingDependencies, so everything the inherited interfaces
 * expose must be provided from it.
 */
@Component(
    dependencies = [
        SettingDependencies::class
    ]
)
/**
 * The component both injects SettingActivity and re-exports these dependency interfaces, so other
 * components can build on it.
 */
interface SettingComponent :
    ConnectivityDependencies,
    SendCommandDependencies,
    DeviceDependencies,
    OnboardingDependencies,
    NavigatorDependencies,
    SettingSection,
    SybeRaDependencies,
    DeviceControlDependencies,
    PairingDependencies,
    FragmentDependencies,
    ViewDependencies,
    FeatureDependencies,
    DeviceSettingsDependencies {

    fun inject(activity: SettingActivity)

    /**
     * The factory takes its dependency explicitly instead of constructing it, so the caller
     * decides where SettingDependencies comes from.
     */
    @Component.Factory
    interface SettingComponentBuilder {

        fun create(dependencies: SettingDependencies): SettingComponent
    }
}
