package quickactions

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.injection.AppSecurityViewModel
import app.features.FeatureFlag
import app.navigation2.Navigator
import app.security.pin.AppSecurityPinCodeNavigationResult
import app.security.pin.PinScreenType
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import quickactioncommands.QuickActionUseCase
import app.screens2.Command.BackCommand
import app.command.OpenTabsCommand
import uistate.TimerEvent

/**
 * ViewModel for Quick Actions feature.
 *
 * This ViewModel encapsulates all business logic related to quick actions such as
 * engine control and door locking/unlocking. It manages the execution of ShortcutCommand actions,
 * tracks their state and calculates the appropriate UI resources to display.
 *
 * Responsibilities:
 * 1. Execute the action passed to the constructor (engine start/stop, door lock/unlock)
 * 2. Maintain and expose UI state for the View layer
 * 3. Calculate text message resources to display (using R.string.*)
 * 4. Provide timer handling to auto-close the screen after successful execution
 *
 * @property command ShortcutCommand to execute
 * @property useCase QuickActionUseCase for executing shortcut commands
 * @property securityManager Manager to check if Quick Actions is secured
 * @property navigator Navigator to request PIN verification when Quick Actions is secured
 */
class QuickActionViewModel(
    private val command: ShortcutCommand,
    private val useCase: QuickActionUseCase,
    private val securityManager: AppSecurityManager,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Internal UI state for the quick action execution.
     *
     * This sealed class represents all possible states of the quick action execution process,
     * from initial execution through to completion.
     *
     * State transitions:
     * - Idle → ExecutingCommand (when ViewModel starts execution)
     * - ExecutingCommand → ExecutionSuccess (when action completes successfully)
     * - ExecutingCommand → ExecutionError (when action fails)
     */
    sealed class ExecutionState {
        /**
         * Initial state before any execution begins.
         */
        object Idle : ExecutionState()

        /**
         * State while the action is being executed.
         * Contains the status text to display.
         */
        data class ExecutingCommand(val message: OptionalText) : ExecutionState()

        /**
         * State after successful execution of the action.
         * Contains the success text to display.
         * Posted together with the start of the automatic return countdown.
         */
        data class ExecutionSuccess(val message: OptionalText) : ExecutionState()

        /**
         * State after an execution failure.
         * Contains the error text to display for the user.
         */
        data class ExecutionError(val reason: OptionalText) : ExecutionState()
    }

    private val uiState = MutableLiveData<ExecutionState>(ExecutionState.Idle)

    /**
     * Public LiveData exposing ExecutionState for the View to observe.
     *
     * This follows MVVM principles:
     * - ViewModel exposes LiveData (not MutableLiveData)
     * - View observes changes through the Observer pattern
     */
    val uiStateLiveData: LiveData<ExecutionState>
        get() = uiState

    private val timerState = MutableLiveData<TimerEvent>(TimerEvent.Stopped)

    /**
     * Public LiveData exposing timer events for countdown visualization.
     */
    val timerStateLiveData: LiveData<TimerEvent>
        get() = timerState

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var timer: CountDownTimer? = null

    /**
     * Initializes ViewModel and begins execution of the shortcut command.
     *
     * The init block:
     * 1. Checks if Quick Actions requires PIN verification via AppSecurityManager
     * 2. If secured: requests PIN verification via Navigator before executing
     * 3. If not secured: executes the command immediately
     */
    init {
        // This runs in the constructor, so the command is sent or the PIN is requested once per
        // ViewModel instance, without the View asking for it.
        if (isQuickActionsSecured()) {
            requestPinVerification()
        } else {
            executeCommand()
        }
    }

    /**
     * Checks if the Quick Actions feature is configured to require PIN verification.
     */
    private fun isQuickActionsSecured() =
        securityManager.getFeaturesWithEnabledSecurity()
            .contains(FeatureFlag.QUICK_ACTIONS_ACTIVATION)

    /**
     * Sets up the navigator result listener and requests PIN verification from the user.
     */
    private fun requestPinVerification() {
        // The listener must be registered before navigating to the PIN screen, so the result is
        // not delivered with nobody listening.
        navigator.setResultListener("AppSecurityPinCodeNavigationResult_result_key", ::onPinResult)
        navigator.navigate(AppSecurityViewModel.PinCodeCommand(PinScreenType.PIN_VERIFICATION))
    }

    /**
     * Handles the PIN verification result; executes the command only after a successful verification.
     */
    private fun onPinResult(requestKey: String, bundle: Bundle) {
        // Execution happens only when the result equals `DidVerifyPinCode`. A null result or any
        // other value leaves the state at Idle and runs nothing. `requestKey` is not used.
        AppSecurityPinCodeNavigationResult.toBundle(bundle)
            ?.takeIf {
                it == AppSecurityPinCodeNavigationResult.DidVerifyPinCode
            }
            ?.also { executeCommand() }
    }

    /**
     * Executes the shortcut command based on the provided enum.
     *
     * This method handles four possible commands:
     * - START_ENGINE: Starts vehicle engine
     * - STOP_ENGINE: Stops vehicle engine
     * - LOCK_DOORS: Locks all vehicle doors
     * - UNLOCK_DOORS: Unlocks all vehicle doors
     */
    private fun executeCommand() {
        // The `when` covers all four commands with no else branch, so adding a new
        // `ShortcutCommand` value requires a branch here and in each mapping below.
        val response: io.reactivex.Single<CommandResult> = when (command) {
            ShortcutCommand.START_ENGINE -> useCase.startEngine()
            ShortcutCommand.STOP_ENGINE -> useCase.stopEngine()
            ShortcutCommand.LOCK_DOORS -> useCase.lockDoors()
            ShortcutCommand.UNLOCK_DOORS -> useCase.unlockDoors()
        }

        val request =
            response
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This callback posts the executing text for the current command. The success
                    // or error state is set afterwards by the two handlers passed on the next
                    // call.
                    uiState.postValue(ExecutionState.ExecutingCommand(executingStatusText(command)))
                }
                .subscribe(::onExecutionResult, ::onExecutionError)
        // The subscription is kept so that `onCleared` can release it. Each retry adds another
        // subscription to the same container.
        disposables.add(request)
    }

    /**
     * Handles successful result from the command execution.
     *
     * @param result CommandResult from the use case indicating the outcome
     */
    private fun onExecutionResult(result: CommandResult) {
        handleResult(result)
    }

    /**
     * Handles execution error from the quick action command.
     *
     * @param error Error that occurred during execution
     */
    private fun onExecutionError(error: Throwable) {
        showError(error)
    }

    /**
     * Cancels any active countdown timer.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        // `postValue` is used so the Stopped event can be published from any thread, including the
        // timer and subscription callbacks.
        timerState.postValue(TimerEvent.Stopped)
    }

    /**
     * Returns the CommandResult values that indicate success for the given command.
     *
     * @param command ShortcutCommand being executed
     * @return Array of valid success codes for this command type
     */
    private fun expectedResults(command: ShortcutCommand): Array<CommandResult> =
        when (command) {
            // Start counts as successful even when the engine is already running or the start is
            // still in progress.
            ShortcutCommand.START_ENGINE -> arrayOf(
                CommandResult.ENGINE_STARTED,
                CommandResult.ENGINE_START_IN_PROGRESS,
                CommandResult.ENGINE_ALREADY_STARTED,
            )

            // Stop lists no "already stopped" result, so that outcome falls into the error branch.
            ShortcutCommand.STOP_ENGINE -> arrayOf(
                CommandResult.ENGINE_STOPPED,
                CommandResult.ENGINE_STOPPING_IN_PROGRESS,
            )

            ShortcutCommand.LOCK_DOORS -> arrayOf(
                CommandResult.DOOR_LOCK,
            )

            ShortcutCommand.UNLOCK_DOORS -> arrayOf(
                CommandResult.DOOR_UNLOCK,
            )
        }

    /**
     * Handles the execution result and updates UI state accordingly.
     *
     * This method calculates success/error state and the appropriate text resource.
     *
     * @param result CommandResult from the API call
     */
    private fun handleResult(result: CommandResult) {
        // Only the results listed for this command count as success. Any other value, including a
        // result meant for a different command, is shown as an error using its own text resource.
        if (expectedResults(command).contains(result)) {
            val successText = successText(command)
            uiState.postValue(ExecutionState.ExecutionSuccess(successText))
            startCountdown()
        } else {
            // This is the text resource carried by the unexpected result, not a command-specific
            // message.
            val errorText = result.textResource
            uiState.postValue(ExecutionState.ExecutionError(errorText))
        }
    }

    /**
     * Maps a ShortcutCommand to a success text statement.
     *
     * Note: Uses R.string.* resources.
     */
    private fun successText(command: ShortcutCommand): OptionalText =
        when (command) {
            ShortcutCommand.START_ENGINE -> {
                OptionalText.StringId(R.string.quick_actions_engine_start_success_status_title)
            }

            ShortcutCommand.STOP_ENGINE -> {
                OptionalText.StringId(R.string.quick_actions_engine_stop_success_status_title)
            }

            ShortcutCommand.LOCK_DOORS -> {
                OptionalText.StringId(R.string.quick_actions_lock_success_status_title)
            }

            ShortcutCommand.UNLOCK_DOORS -> {
                OptionalText.StringId(R.string.quick_actions_unlock_success_status_title)
            }
        }

    /**
     * Maps a ShortcutCommand to an executing status text.
     *
     * This represents what the UI should show while the action is being performed.
     * Note: Uses R.string.* resources.
     */
    private fun executingStatusText(command: ShortcutCommand): OptionalText =
        when (command) {
            ShortcutCommand.START_ENGINE -> {
                OptionalText.StringId(R.string.quick_actions_engine_start_execution_status_title)
            }

            ShortcutCommand.STOP_ENGINE -> {
                OptionalText.StringId(R.string.quick_actions_engine_stop_execution_status_title)
            }

            ShortcutCommand.LOCK_DOORS -> {
                OptionalText.StringId(R.string.quick_actions_lock_execution_status_title)
            }

            ShortcutCommand.UNLOCK_DOORS -> {
                OptionalText.StringId(R.string.quick_actions_unlock_execution_status_title)
            }
        }

    /**
     * Shows an error message based on the exception.
     *
     * Uses NetworkErrorHandler to map the error to an appropriate result.
     *
     * @param error The error that occurred during execution
     */
    private fun showError(error: Throwable) {
        val result = NetworkErrorHandler.handle(error)
        // Thrown errors are mapped by `NetworkErrorHandler`. Results that arrive normally use the
        // result's own text instead.
        uiState.postValue(ExecutionState.ExecutionError(OptionalText.StringId(result.resId)))
    }

    /**
     * Starts the 10-second countdown timer after successful execution.
     * When the timer finishes, it navigates the user back.
     */
    private fun startCountdown() {
        // A retry that succeeds again would otherwise start a second timer. Cancelling first
        // ensures only one countdown can call `navigateBack`.
        cancelTimer()
        // The countdown lasts 10000 ms and ticks every 1000 ms. Each tick publishes the seconds
        // left, rounded down by integer division: 9500 / 1000 gives 9.
        timer = object : CountDownTimer(COUNTDOWN_INTERVAL, TICK) {
            override fun onFinish() {
                // Clearing the timer before navigating leaves `timer` null. That way
                // `finishIfSuccessful` will also treat the countdown as over.
                cancelTimer()
                navigateBack()
            }

            override fun onTick(p0: Long) {
                timerState.postValue(TimerEvent.OnTick((p0 / TICK).toInt()))
            }
        }.apply { start() }
    }

    /**
     * Resolves and returns the proper animation resource ID based on the command being executed.
     *
     * Each quick action (engine start/stop, lock/unlock doors) has a corresponding animation
     * that visually represents the action being performed.
     *
     * @return Resource ID (R.raw.* = Int) for the animation to display
     */
    fun getAnimationResId(): Int =
        when (command) {
            // Starting and stopping the engine share the same animation.
            ShortcutCommand.START_ENGINE, ShortcutCommand.STOP_ENGINE -> {
                R.raw.car_engine_start
            }

            ShortcutCommand.LOCK_DOORS -> R.raw.car_doors_lock_anim
            ShortcutCommand.UNLOCK_DOORS -> R.raw.car_doors_unlock_anim
        }

    /**
     * Evaluates the command-specific rendering flag for the given execution state.
     * Always `false` while idle.
     *
     * @param state Current execution state emitted by the ViewModel
     */
    fun isErrorFor(state: ExecutionState): Boolean =
        if (state == ExecutionState.Idle) {
            // Idle means nothing has run yet, either before the PIN is verified or before the
            // first execution.
            false
        } else {
            // While not idle, the result depends on the command. For start it is true unless the
            // state is an error. For stop it is true unless the state is a success. For lock and
            // unlock it is true only for a success.
            when (command) {
                ShortcutCommand.START_ENGINE -> state !is ExecutionState.ExecutionError
                ShortcutCommand.STOP_ENGINE -> state !is ExecutionState.ExecutionSuccess
                ShortcutCommand.LOCK_DOORS -> state is ExecutionState.ExecutionSuccess
                ShortcutCommand.UNLOCK_DOORS -> state is ExecutionState.ExecutionSuccess
            }
        }

    /**
     * Navigates back to the previous screen in the navigation stack.
     */
    fun navigateBack() {
        navigator.navigate(BackCommand)
    }

    /**
     * Cancels any active countdown timer.
     */
    fun stopCountdown() {
        cancelTimer()
    }

    /**
     * Navigates back immediately if execution was successful and no timer is active.
     */
    fun finishIfSuccessful() {
        // `value` returns the last applied state. A success posted with `postValue` but not yet
        // delivered is not seen here. `timer` is null only after `stopCountdown`, `onFinish` or
        // `onCleared`, so this navigates back only when a success is shown and its countdown has
        // been stopped.
        if (uiState.value is ExecutionState.ExecutionSuccess && timer == null) {
            navigateBack()
        }
    }

    /**
     * Leaves the quick action for the main app: the countdown is stopped so it cannot close the
     * screen afterwards, and the main tabs are opened in place of this activity.
     */
    fun onMainAppAction() {
        cancelTimer()
        navigator.navigate(OpenTabsCommand())
    }

    /**
     * Executes the command.
     */
    fun retryExecution() {
        // A retry runs the command again without asking for the PIN a second time, even when Quick
        // Actions is secured.
        executeCommand()
    }

    /**
     * Cleans up resources when the ViewModel is cleared.
     *
     * This is automatically called by the ViewModel framework.
     * - Releases all subscriptions
     * - Cancels the countdown timer
     */
    override fun onCleared() {
        // Subscriptions are released before the timer is cancelled. After this point no late
        // result can reach `handleResult` and start a new countdown.
        disposables.clear()
        cancelTimer()
        super.onCleared()
    }

    /**
     * Companion object containing constants.
     */
    companion object {
        private const val TICK = 1000L
        /**
         * This gives 10 ticks of 1000 ms, a 10000 ms countdown.
         */
        private const val COUNTDOWN_INTERVAL = TICK * 10
    }
}
