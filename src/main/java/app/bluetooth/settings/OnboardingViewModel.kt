package app.bluetooth.settings

import android.content.SharedPreferences
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import app.obvavan.DeviceSettingsScreen
import app.obvavan.SessionScreen
import app.navigation2.Navigator

class OnboardingViewModel(
  override val navigator: Navigator,
  private val sharedPreferences: SharedPreferences,
) : BaseViewModel(navigator) {

  fun openNextScreen() {
    // A missing key reads as false, so the first call shows device settings.
    val onboardingWasShown = sharedPreferences.getBoolean(ONBOARDING_HAS_BEEN_SHOWN_KEY, false)
    if (onboardingWasShown) {
      navigator.navigate(SessionScreen())
    } else {
      // The value written is always true; apply stores it asynchronously, and later calls go to
      // SessionScreen.
      sharedPreferences.edit().putBoolean(ONBOARDING_HAS_BEEN_SHOWN_KEY, !onboardingWasShown).apply()
      navigator.navigate(DeviceSettingsScreen())
    }
  }

  private var firstScreenOpened = false

  /**
   * Called on every creation of the activity; the first screen is opened once per view model, so
   * a rotation keeps the screen shown.
   */
  fun onActivityCreated() {
    if (firstScreenOpened) return
    firstScreenOpened = true
    openNextScreen()
  }

  companion object {
    private const val ONBOARDING_HAS_BEEN_SHOWN_KEY = "onboarding_has_been_shown"
  }
}
