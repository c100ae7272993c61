/*
 * Runs the auto sign-in flow. It sets Loading, fetches the user from AuthRepository and handles
 * the result on the main thread. On success it sets Idle and navigates by whether the user has
 * devices. On failure it sets an Error whose message resource comes from NetworkErrorHandler.
 * logout calls the repository's logout and then navigates to DefaultFeature.
 */
package autosignin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth3.AuthRepository
import app.launcher.DefaultFeature
import app.launcher.TabLauncherFeature
import app.launcher.WrappedTabFeature
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler

class AutoSignInViewModel(
    override val navigator: Navigator,
    private val useCase: AuthRepository
) : BaseViewModel(navigator) {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val mutableUiState = MutableLiveData<AutoSignInUiState>(AutoSignInUiState.Idle)

    val uiState: LiveData<AutoSignInUiState> = mutableUiState

    fun autoSignIn() {
        performAutoSignIn()
    }

    private fun performAutoSignIn() {
        // Set synchronously before subscribing, so an observer shows progress while getUser is
        // pending.
        mutableUiState.value = AutoSignInUiState.Loading
        disposables.add(
            useCase
                .getUser()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { authUser ->
                        mutableUiState.value = AutoSignInUiState.Idle
                        // A user with devices goes to the tab launcher; one without goes to
                        // WrappedTabFeature for device setup.
                        if(authUser.hasDevices()) navigateToDashboard() else navigateToDeviceSetup()
                    },
                    { error ->
                        mutableUiState.value = AutoSignInUiState.Error(
                            NetworkErrorHandler.handle(error).resId
                        )
                    }
                )
        )
    }

    fun logout() {
        useCase.logout()
        navigateToLogin()
    }

    private fun navigateToLogin() {
        navigator.navigate(DefaultFeature())
    }

    private fun navigateToDashboard() {
        navigator.navigate(TabLauncherFeature())
    }

    private fun navigateToDeviceSetup() {
        navigator.navigate(WrappedTabFeature())
    }

    override fun onCleared() {
        // Disposing pending subscriptions stops a late reply from updating state or navigating
        // after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
