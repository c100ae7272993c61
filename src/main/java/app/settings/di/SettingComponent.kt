/*
 * Dagger component for the settings screen. Its only component dependency is AppDependencies; it
 * injects SettingActivity and exposes every dependency interface it extends, including three
 * separate DeviceDependencies, plus Credentials and SendCommandService. It is created through the
 * nested Factory.
 */
package app.settings.di

import app.sybera.di.ConnectFragmentDependencies
import app.di.AppDependencies
import auth.Credentials
import com.alrorio.author.connect.core.rest.SendCommandService
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity
import dagger.Component
import device4.FragmentDependencies
import injection2.NavigatorDependencies
import onboarding.di.OnboardingDependencies

@Component(
    dependencies = [
        AppDependencies::class
    ]
)
interface SettingComponent :
    device2.DeviceDependencies,
    device3.DeviceDependencies,
    app.device.di.DeviceDependencies,
    OnboardingDependencies,
    NavigatorDependencies,
    ConnectFragmentDependencies,
    FragmentDependencies {

    fun inject(activity: SettingActivity)

    fun getAnalytics(): Credentials

    fun getCommandService(): SendCommandService

    @Component.Factory
    interface Factory {

        fun create(dependencies: AppDependencies): SettingComponent
    }
}
