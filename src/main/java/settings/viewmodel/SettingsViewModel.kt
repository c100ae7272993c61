/*
 * Turns clicks on the settings screen into navigation commands for a Navigator. Each section has a
 * private command class that wraps a freshly built fragment screen. The engineer entry instead
 * opens an activity, first through a PIN check when security is enabled for that feature. The PIN
 * path relies on call order: a result listener is registered before the PIN screen opens, and only
 * a verified PIN leads on to the device settings.
 */
package settings.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.screens2.Command
import app.di.events.SystemInfoFragment
import app.di.network.SystemInfoSectionItem
import app.features.FeatureFlag
import app.navigation2.Navigator
import app.navigation2.Screen
import app.injection.AppSecurityViewModel.PinCodeCommand
import app.security.pin.AppSecurityPinCodeNavigationResult
import app.security.pin.PinScreenType
import app.accelerometer2.AccelerometerSettingsFragment as SectionBFragment
import app.fragment.ViewModelFragment as SectionAFragment
import app.connect.ui.ConnectFragment as SectionCFragment
import screen.ViewModelFragment as SectionEViewModelFragment
import app.ui.connect.ConnectFragment as SectionFFragment
import app.settings.dagger.SettingsDaggerFragment as SectionGDaggerFragment
import home.ViewModelFragment as SectionHViewModelFragment
import app.settings.sectionj.SectionJViewModelFragment
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.views.engineer.activity.EngineerActivity

class SettingsViewModel(
  private val securityManager: AppSecurityManager,
  private val userRepository: IUserRepository,
  override val navigator: Navigator,
) : BaseViewModel(navigator) {


  fun openSectionA() {
    navigator.navigate(SectionAScreen())
  }

  /**
   * The fragment is created when the command is constructed, so every call to openSectionA builds
   * a new instance; the other section commands below follow the same pattern.
   */
  private class SectionAScreen : Command.FragmentForwardCommand(
      Screen.FragmentScreen(SectionAFragment.newInstance()))


  fun openSectionB() {
    navigator.navigate(SectionBScreen())
  }

  private class SectionBScreen : Command.FragmentForwardCommand(
      Screen.FragmentScreen(SectionBFragment.newInstance())
  )

  fun openSectionC() {
    navigator.navigate(SectionCScreen())
  }

  private class SectionCScreen : Command.FragmentForwardCommand(
      Screen.FragmentScreen(SectionCFragment.newInstance())
  )

  fun openSectionE() {
    navigator.navigate(SectionEScreen())
  }

  private class SectionEScreen : Command.FragmentForwardCommand(
      Screen.FragmentScreen(SectionEViewModelFragment.newInstance())
  )

  fun openSectionF() {
    navigator.navigate(SectionFScreen())
  }

  private class SectionFScreen : Command.FragmentForwardCommand(
      Screen.FragmentScreen(SectionFFragment.newInstance())
  )

  fun openSectionG() {
    navigator.navigate(SectionGScreen())
  }

  private class SectionGScreen : Command.FragmentForwardCommand(
      Screen.FragmentScreen(SectionGDaggerFragment.newInstance())
  )

  fun openSectionH() {
    navigator.navigate(SectionHScreen())
  }

  private class SectionHScreen : Command.FragmentForwardCommand(
    Screen.FragmentScreen(SectionHViewModelFragment.newInstance())
  )

  fun openInfoSection(info: Array<SystemInfoSectionItem>) {
    navigator.navigate(InfoSectionScreen(info))
  }

  /**
   * The info array is passed straight to SystemInfoFragment.newInstance when the command is built.
   */
  private class InfoSectionScreen(
      info: Array<SystemInfoSectionItem>
  ) : Command.FragmentForwardCommand(Screen.FragmentScreen(SystemInfoFragment.newInstance(info)))

  fun openSectionJ() {
    navigator.navigate(SectionJScreen())
  }

  private class SectionJScreen : Command.FragmentForwardCommand(
    Screen.FragmentScreen(SectionJViewModelFragment.newInstance())
  )

  // The IGLA X rows of the settings screen, each opening its section.
  fun onGeneralSettingsClicked() = openSectionA()

  fun onAccelerometerSettingsClicked() = openSectionB()

  fun onComfortSettingsClicked() = openSectionC()

  fun onSecuritySettingsClicked() = openSectionE()

  fun onImmoSettingsClicked() = openSectionF()

  fun onKeylessSettingsClicked() = openSectionG()

  fun onTrackingSettingsClicked() = openSectionH()

  fun onAutostartSettingsClicked() = openSectionJ()

  /**
   * The modem's system info, built into sections, opens in its own screen.
   */
  fun onSystemInfoLoaded(sections: Array<SystemInfoSectionItem>) = openInfoSection(sections)

  fun onEngineerSettingsClicked() {
    /**
     * The PIN screen is shown only when ENGINEER_SETTINGS_ENTRANCE is among the features with
     * security enabled; otherwise the device settings open at once.
     */
    if (securityManager.getFeaturesWithEnabledSecurity().contains(FeatureFlag.ENGINEER_SETTINGS_ENTRANCE)) {
      // Registered before navigating so the PIN screen's result reaches handlePinResult; this key
      // string must match the one the result is sent under.
      navigator.setResultListener("AppSecurityPinCodeNavigationResult_result_key") { requestKey, bundle ->
        handlePinResult(requestKey, bundle)
      }
      navigator.navigate(PinCodeCommand(PinScreenType.PIN_VERIFICATION))
    } else {
      openDeviceSettings()
    }
  }

  private fun openDeviceSettings() {
    // If there is no user, no current device or no device type, nothing opens and no error is
    // shown.
    userRepository.user?.currentDevice()?.deviceType()?.let {
      navigator.navigate(DeviceTypeScreen(deviceType = it))
    }
  }

  private fun handlePinResult(requestKey: String, bundle: Bundle) {
    // The requestKey is not used, and a bundle that cannot be read as a PIN result is ignored
    // silently.
    val pinResult = AppSecurityPinCodeNavigationResult.toBundle(bundle) ?: return
    // Setting up a new PIN does not continue to the device settings; only a verified PIN does.
    when (pinResult) {
      is AppSecurityPinCodeNavigationResult.DidSetupNewPin -> { /* do nothing */ }
      AppSecurityPinCodeNavigationResult.DidVerifyPinCode -> openDeviceSettings()
    }
  }

  /**
   * The intent is built by a function of Context rather than up front, since an Intent for
   * EngineerActivity needs a Context that the view model does not hold.
   */
  private class DeviceTypeScreen(deviceType: Device.Type) : Command.ActivityForwardCommand(
      Screen.ActivityIntentScreen(DeviceTypeIntentCreator(deviceType)))
  {
    private class DeviceTypeIntentCreator(
        private val deviceType: Device.Type
    ) : Function1<Context, Intent> {
      override fun invoke(context: Context): Intent {
        var intent = Intent(context, EngineerActivity::class.java)
        // The device type travels as its toString form under this exact key, which the receiving
        // activity has to read back the same way.
        intent.putExtra("USER DEVICE TYPE", deviceType.toString())
        return intent
      }
    }
  }
}
