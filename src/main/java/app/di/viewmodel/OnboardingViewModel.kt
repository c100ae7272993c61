/*
 * Turns onboarding screen actions into Navigator calls: going back, opening the session screen, or
 * opening a web screen for the support link resource.
 */
package app.di.viewmodel

import androidx.lifecycle.ViewModel
import app.obvavan.SessionScreen
import app.obvavan.WebScreen
import app.navigation2.Navigator
import app.screens2.Command
import com.alrorio.author.connect.R

class OnboardingViewModel(private val navigator: Navigator) : ViewModel() {

  fun navigateBack() {
    navigator.navigate(Command.BackCommand)
  }

  fun openNextScreen() {
    navigator.navigate(SessionScreen())
  }
  fun openSupportLink() {
    navigator.navigate(WebScreen(R.string.onboarding_support_link))
  }
}
