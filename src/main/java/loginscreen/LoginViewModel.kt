/*
 * onActivityCreated is the only entry point and opens the first screen through BaseViewModel's
 * navigator at most once per view model.
 */
package loginscreen

import app.launcher.DefaultFeature
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import state.State

/**
 * Backs LoginActivity: once the activity is created it opens the sign-in screen, the first screen
 * of the login flow, whatever state the user was sent here with.
 */
class LoginViewModel(
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Set after the first screen has been opened, so a recreated activity (same view model) keeps
     * the screens its fragment manager restores.
     */
    private var started = false

    fun onActivityCreated(state: State) {
        if (started) return
        // Set before navigating, so a call that arrives while navigation is running returns early
        // instead of opening the screen twice.
        started = true
        navigator.navigate(DefaultFeature())
    }
}
