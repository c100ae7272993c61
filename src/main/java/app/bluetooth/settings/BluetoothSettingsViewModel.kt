/*
 * Backs the Bluetooth settings screens for one device, identified by its MAC address, whose
 * session it looks up and finally releases. It decides whether the onboarding overlay is due,
 * which help menu items are visible and what a selected item does: a phone call is launched
 * through the navigator, while the knowledge base and feature list are posted as URL events for
 * the fragment to open. A connection-loss subscription is kept in a composite disposable; on loss
 * it drops all subscriptions and shows a dialog whose dismissal clears the navigation stack.
 * onScreenDestroyed clears subscriptions and releases the session, and onCleared disposes the
 * container.
 */
package app.bluetooth.settings

import alarm.protocol.CarListUrlBuilder
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.manager.onboarding.OnboardingDisplayParams
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingPresentation
import com.alrorio.author.connect.core.manager.support.SupportManager
import app.screens2.Command
import bluetooth.ConnectionLostSource
import app.obvavan.FormScreen
import app.connect.dialog.AlertDialogConfig
import navigation.IntentScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import language.AppLanguage
import logging.ErrorLogger
import app.navigation2.Navigator

/**
 * View model for Bluetooth settings screens.
 */
open class BluetoothSettingsViewModel(
    protected open val sessionManager: SessionManager2,
    protected open val supportManager: SupportManager,
    protected open val onboardingManager: OnboardingManager,
    protected open val deviceMacAddress: String,
    protected open val connectionCloseUseCase: ConnectionLostSource,
    override val navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * clear() in onScreenDestroyed and on connection loss leaves the container usable for new
     * subscriptions; dispose() in onCleared ends it for good.
     */
    private val compositeDisposable = CompositeDisposable()

    sealed class NavigationEvent {

        data class OpenURL(val url: String) : NavigationEvent()
    }

    /**
     * Mutable source kept private; callers see only the read-only LiveData.
     */
    private val navigationEventSource = SingleNavigationEvent<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent>
        get() = navigationEventSource

    /**
     * Combines the device type of this MAC address's session with the language from AppLanguage;
     * CarListUrlBuilder builds the final URL.
     */
    private fun buildFeaturesUrl(): String {
        val deviceType = sessionManager
            .sessionFor(deviceMacAddress)
            .deviceType()
        val language = AppLanguage.findByFlagOfRelevance()
        return CarListUrlBuilder(deviceType, language).getUrl()
    }

    private fun startCommunication(method: SupportManager.SupportCommunicationMethod) {
        // A null intent means nothing happens; a failure while navigating is logged and not
        // rethrown.
        supportManager.intentToCommunicateByMethod(method)?.let {
            try {
                navigator.navigate(IntentScreen(it))
            } catch (e: Exception) {
                // Launching the intent may fail; log and carry on
                ErrorLogger.logError(e)
            }
        }
    }

    private fun observeConnectionLoss() {
        val disposable = connectionCloseUseCase
            .observeConnectionLost()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing also disposes this subscription, so later loss emissions are not
                // handled until startObserving runs again.
                compositeDisposable.clear()

                val alertDialogConfig = AlertDialogConfig(
                    message = ConnectApplication.requireContext()
                        .getString(R.string.bluetooth_connection_lost_message),
                    positiveButtonText = ConnectApplication.requireContext()
                        .getString(R.string.bluetooth_connection_lost_positive_button),
                    dismissAction = { navigator.navigate(Command.ClearStackCommand) }
                )
                navigator.navigate(FormScreen(alertDialogConfig))
            }, { /* Errors are ignored */ })
        compositeDisposable.add(disposable)
    }

    /**
     * Called from the fragment's onViewCreated; subclasses may override it to add their own
     * subscriptions.
     */
    open fun startObserving() {
        observeConnectionLoss()
    }

    @CallSuper
    open fun onScreenDestroyed() {
        compositeDisposable.clear()

        // Releases the same session that buildFeaturesUrl reads.
        sessionManager.releaseSession(deviceMacAddress)
    }

    /**
     * Shares the onboarding id and unique key with markOnboardingDisplayed, so both refer to the
     * same stored record.
     */
    fun shouldShowOnboarding(): Boolean {
        return onboardingManager.shouldDisplayOnboarding(
            onboarding = OnboardingPresentation
                .BLUETOOTH_DEVICE_SETTINGS_RESTRICTIONS_ONBOARDING,
            params = OnboardingDisplayParams.Unique(UNIQUE_SETTINGS_ONBOARDING_KEY)
        )
    }

    fun markOnboardingDisplayed() {
        onboardingManager.setDisplayedOnboarding(
            onboarding = OnboardingPresentation
                .BLUETOOTH_DEVICE_SETTINGS_RESTRICTIONS_ONBOARDING,
            params = OnboardingDisplayParams.Unique(UNIQUE_SETTINGS_ONBOARDING_KEY)
        )
    }

    /**
     * Returns all three items in declaration order, which is the order the fragment applies
     * visibility.
     */
    val supportMenuItems: Array<SupportMenuItem>
        get() = SupportMenuItem.values()

    /**
     * The result tells the menu whether the click was handled; unknown ids and an unavailable
     * phone method return false.
     */
    fun onMenuItemSelected(id: Int): Boolean {
        when (id) {
            R.id.call_support -> {
                val method = SupportManager.SupportCommunicationMethod.BY_PHONE
                // Availability is checked again on click, matching the rule in isMenuItemVisible.
                if (supportManager.availableCommunicationMethods.contains(method)) {
                    startCommunication(method)
                    return true
                }
                return false
            }
            R.id.open_knowledge_base -> {
                // postValue can be called from any thread; the value reaches observers later on
                // the main thread.
                navigationEventSource
                    .postValue(
                        NavigationEvent.OpenURL(
                            supportManager.knowledgeBaseURLString
                        )
                    )
                return true
            }
            R.id.list_supported_features -> {
                navigationEventSource
                    .postValue(NavigationEvent.OpenURL(buildFeaturesUrl()))
                return true
            }
            else -> return false
        }
    }

    fun isMenuItemVisible(item: SupportMenuItem): Boolean {
        // The when covers every enum entry, so adding a SupportMenuItem needs a new branch here.
        return when (item) {
            SupportMenuItem.CALL_SUPPORT -> {
                supportManager
                    .availableCommunicationMethods
                    .contains(SupportManager.SupportCommunicationMethod.BY_PHONE)
            }
            SupportMenuItem.KNOWLEDGE_BASE -> true
            // Shown only when the email method is available.
            SupportMenuItem.LIST_SUPPORTED_FEATURES -> {
                supportManager
                    .availableCommunicationMethods
                    .contains(SupportManager.SupportCommunicationMethod.BY_EMAIL)
            }
        }
    }

    override fun onCleared() {
        // Dispose rather than clear, because the view model is never reused after onCleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    enum class SupportMenuItem(@IdRes val labelRes: Int) {
        KNOWLEDGE_BASE(R.id.open_knowledge_base),
        CALL_SUPPORT(R.id.call_support),
        LIST_SUPPORTED_FEATURES(R.id.list_supported_features)
    }

    companion object {
        private const val UNIQUE_SETTINGS_ONBOARDING_KEY = "UNIQUE_SETTINGS_ONBOARDING_KEY"
    }
}
