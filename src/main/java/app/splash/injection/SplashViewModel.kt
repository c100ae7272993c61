/*
 * Decides which screen follows the splash screen. `handleShortcut` keeps an optional shortcut and
 * activates feature toggles. Once activation reports back, the build type chooses between opening
 * a feature console, guarded by a 10-second timer, and calling `decideStartScreen` at once.
 * `decideStartScreen` either goes to login or subscribes to the user stream, which routes to
 * login, the stored shortcut or the tabs and then refreshes the push token. UI messages are
 * written to `uiState` and reach observers mapped into `MessageEvent` objects.
 */
package app.splash.injection

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import com.alrorio.author.connect.core.util.versions.BuildTypes
import app.auth.AuthRepository
import app.command.FeatureSetupCommand
import app.command.OpenLoginCommand
import app.command.OpenQuickActionsCommand
import app.command.OpenTabsCommand
import app.message.Message
import app.message.MessageId
import app.message.MessageText
import events.MessageEvent
import events.ShowMessage
import events.ShowResMessage
import app.navigation2.Navigator
import app.state2.ConsoleState
import featuretoggle.DataSource
import featuretoggle.FeatureToggleConfig
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import push.PushState
import state.State

class SplashViewModel(
    private val splashUseCase: AuthRepository,
    private val pushMessagingManager: PushMessagingManager,
    private val notificationUtil: NotificationUtil,
    private val featureManager: FeatureToggleManager,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Holds the user subscription so that `onCleared` can dispose it with the view model.
     */
    private val disposables = CompositeDisposable()
    private val uiState = MutableLiveData<Message>()
    /**
     * Only one countdown runs at a time, because `startTimer` cancels the previous one before
     * creating a new one.
     */
    private var timer: CountDownTimer? = null

    private val uiStateLiveData: LiveData<Message> = uiState

    /**
     * Set by `handleShortcut` and read only after the user stream delivers a user who has devices.
     */
    private var pendingShortcut: ShortcutCommand? = null
    private var shortcutHandled = false
    private var ready = false

    /**
     * The `when` needs no else branch, so `Message` has only these two cases; a null text becomes
     * an empty string.
     */
    private val messageEvents: LiveData<MessageEvent> = Transformations.map(uiStateLiveData) { message ->
        when (message) {
            is MessageId -> ShowResMessage(message.messageId)
            is MessageText -> ShowMessage(message.text.orEmpty())
        }
    }

    private fun openShortcut(command: ShortcutCommand) {
        shortcutHandled = true
        navigator.navigate(OpenQuickActionsCommand(command))
    }

    private fun subscribeUser() {
        // Results arrive on the main thread, so navigation and `uiState` writes in the callbacks
        // run there.
        val userRequest = splashUseCase.user.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        disposables.add(userRequest.subscribe(Consumer { user ->
            when {
                // A user without devices goes to login with `PausedState`; the push token is still
                // requested afterwards in both branches.
                !user.hasDevices() -> {
                    navigateToError(State.PausedState)
                }
                else -> {
                    openPendingShortcutOrMain()
                }
            }
            try {
                pushMessagingManager.getToken { result ->
                    if (result is Result.Success) {
                        var newToken = result.value ?: return@getToken
                        // A token not yet confirmed by the server is stored locally and as the
                        // service id, notifications are switched on, and the token is sent to the
                        // server.
                        if (!notificationUtil.isContainedCurrentToken) {
                            notificationUtil.instanceId = newToken
                            notificationUtil.setInstanceIdFromService(newToken)
                            notificationUtil.notificationState = PushState.STATE_ON
                            updateNotificationState(newToken)
                        } else {
                            // With a confirmed token, nothing happens while notifications are off.
                            // An unchanged token only refreshes `instanceId`, and a changed one is
                            // stored and sent again.
                            if (notificationUtil.isNotificationStateOn) {
                                val token = notificationUtil.instanceIdFromService
                                if (newToken == token) {
                                    notificationUtil.instanceId = (newToken)
                                } else {
                                    notificationUtil.instanceId = (newToken)
                                    notificationUtil.setInstanceIdFromService(newToken)
                                    updateNotificationState(newToken)
                                }
                            }
                        }
                    } else {
                        // `postValue` is used because this callback is not moved to the main
                        // thread.
                        uiState.postValue(MessageId(R.string.missed_push_token))
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while requesting the token are only logged and do not change
                // the navigation already done above.
                timber.log.Timber.e(e)
            }
        },
            Consumer {
                // Any failure of the user stream sends the user to login with `ReadyState`.
                navigateToError(State.ReadyState)
            }
        ))
    }

    private fun resetFeatures() {
        featureManager.resetToDefaults()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // Continues with the regular start flow unless the feature console is used within 10 seconds.
    private fun startTimer() {
        timer?.cancel()
        // Waits 10 000 ms with 1 s ticks that do nothing; only `onFinish` matters and starts the
        // normal flow.
        timer = object : CountDownTimer(10_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                decideStartScreen()
            }
        }.start()
    }

    fun getUiState(): LiveData<Message> {
        return uiStateLiveData
    }

    private fun applyConfiguration(dataSource: DataSource) {
        // Builds a key-to-enabled map; if two toggles share a key, `associate` keeps the last one.
        val associate = dataSource.featureToggles.associate { it.key to it.isEnabled }
        featureManager.setConfiguration(associate)
    }
    /**
     * Sends the push state and token to the server; success marks the token as confirmed, so the
     * next token check takes the confirmed branch.
     */
    private fun updateNotificationState(token: String): Disposable {
        val request = splashUseCase.signIn(PushState.STATE_ON.value, token)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        val disposable = request.subscribe({
            notificationUtil.isContainedCurrentToken = true
        }, {
            // Failures that are `Exception` instances are ignored; other throwables are mapped to
            // a string resource and shown.
            when (it) {
                is Exception -> {}
                else -> uiState.value = MessageId(NetworkErrorHandler.handle(it).resId)
            }
        })

        return disposable
    }

    private fun navigateToError(state: State) {
        navigator.navigate(OpenLoginCommand(state))
    }

    private fun decideStartScreen() {
        // With auto sign-in disabled, the user is sent straight to login with `ConnectedState`.
        if (splashUseCase.isAutoSignInEnabled){
            subscribeUser()
        }else{
            navigateToError(State.ConnectedState)
        }
    }
    fun isShortcutHandled(): Boolean {
        return shortcutHandled
    }

    /**
     * False until the feature toggles are activated; the splash screen holds back drawing until
     * then.
     */
    fun isReady(): Boolean {
        return ready
    }

    /**
     * The UI messages of this screen as events: a message id becomes ShowResMessage, a text
     * ShowMessage.
     */
    fun events(): LiveData<MessageEvent> {
        return messageEvents
    }

    companion object {
        /**
         * Features listed in the console, in this order, each with its current enabled state.
         */
        private fun getApplicationFeatures(): Array<ApplicationFeature> = arrayOf(
            ApplicationFeature.BLUETOOTH_ROOT_FEATURE,
            ApplicationFeature.AUTOSTART_LOW_TEMPERATURE,
            ApplicationFeature.TRACKING_SMART_MODE,
            ApplicationFeature.SIM_USSD_ROOT_FEATURE,
            ApplicationFeature.SERVER_LOCATOR_DEBUG_FEATURE,
            ApplicationFeature.BLUETOOTH_IGLA_PANIC_BUTTON_FEATURE,
            ApplicationFeature.UPDATE_FIRMWARE_FEATURE,
            ApplicationFeature.MODEM_SIM_PHONE_NUMBER_FEATURE,
            ApplicationFeature.QUICK_COMMANDS_FEATURE,
            ApplicationFeature.EVENTS_FILTERS_FEATURE,
            ApplicationFeature.IGLA_X_GSM_SETTINGS,
            ApplicationFeature.IGLA_X_SOFT_START_OR_STANDARD_CONDITIONS,
            ApplicationFeature.HIDE_SUBSCRIPTION,
        )
    }
    fun handleShortcut(command: ShortcutCommand?) {
        pendingShortcut = command
        featureManager.activate {
            ready = true
            // QA, CUSTOMER and DEBUG builds open the feature console first; END_USER_TEST and
            // RELEASE continue at once. Any other build type leaves the screen ready without
            // navigating.
            when (BuildTypes.current) {
                BuildTypes.QA, BuildTypes.CUSTOMER, BuildTypes.DEBUG -> {
                    shortcutHandled = true
                    loadFeatures()
                }
                BuildTypes.END_USER_TEST, BuildTypes.RELEASE -> {
                    decideStartScreen()
                }
                else -> {}
            }
        }
    }
    private fun openPendingShortcutOrMain() {
        // `openShortcut` returns `Unit`, never null, so `navigateToMain` runs only when no
        // shortcut is pending.
        pendingShortcut?.let { openShortcut(it) } ?: navigateToMain()
    }
    private fun navigateToMain() {
        navigator.navigate(OpenTabsCommand())
    }
    private fun loadFeatures() {
        // Started before the console opens, so the normal flow continues after 10 s if the console
        // never reports a state.
        startTimer()
        val dataSourceItems = getApplicationFeatures().map {
            DataSource.FeatureToggleDisplayItem(it.key, it.title, it.explanation, featureManager.isFeatureEnabled(it))
        }
        val existedFeatureManager =
            FeatureToggleConfig(DataSource(dataSourceItems)) {
                // ConsoleReady stops the countdown, so the flow waits for the console.
                // ConsoleOpened restarts a full 10 s, and ConsoleError resets toggles to defaults.
                // ConsoleClosed stops the countdown, applies the edited toggles if any were
                // returned, and continues the start flow.
                when (it) {
                    is ConsoleState.ConsoleReady -> timer?.cancel()
                    is ConsoleState.ConsoleOpened -> startTimer()
                    is ConsoleState.ConsoleError -> resetFeatures()
                    is ConsoleState.ConsoleClosed -> {
                        timer?.cancel()
                        it.dataSource?.let(::applyConfiguration)
                        decideStartScreen()
                    }
                    else -> {}
                }
            }
        navigator.navigate(FeatureSetupCommand(config = existedFeatureManager))
    }
}
