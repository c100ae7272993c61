/*
 * Holds the state of the autostart settings screen in one LiveData per row. Every Bluetooth call
 * goes through run(), which subscribes on the io scheduler, delivers results on the main thread,
 * counts calls in flight to drive idle and busy, and keeps the disposable in disposables until
 * onScreenDestroyed clears it. On/off rows pass through runOutput, the keyfob row through runMode,
 * the text rows through runStatus and the running time through runDuration; each helper shows a
 * placeholder at subscribe, then the result or an error state. loadAll fires every read at once.
 */
package autostart

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import alarm.protocol.FuelType
import alarm.protocol.ModeRequest
import alarm.protocol.OutputState
import alarm.protocol.StopMode
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.settings.BluetoothSettingsViewModel
import app.bluetooth.settings.SessionManager2
import app.device5.DigitsState
import app.device5.OptionState
import app.device5.StatusState
import app.navigation2.Navigator
import app.obvavan.MacInfoScreen
import app.vehicle.param.ComfortUseCases
import bluetooth.ConnectionLostSource
import bluetooth.devices.AutostartDurationUseCase
import bluetooth.devices.EngineTypeUseCase
import bluetooth.devices.TurboTimerUseCase
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import navigation.NavigateToHelp
import remotestart.RemoteStartAlgorithm
import usecase.ControlViaExternalInputUseCase
import usecase.ControlViaStandardKeyUseCase
import usecase.DisablingViaKeyfobUseCase
import usecase.ExternalIndicationWhenAutostartIsRunningUseCase
import usecase.ManualGearboxInstalledUseCase
import usecase.OnOffAutostartParameterUseCase
import usecase.RemoteStartAlgorithmUseCase
import usecase.TurningOffBluetoothUseCase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Autostart settings of a Bluetooth device (app/ui/inject/AutostartSettingsFragment): on/off
 * parameters, keyfob stop mode, remote start algorithm, engine type, turbo timer and running time,
 * each read and written over Bluetooth for deviceMacAddress. Member names follow the fragment's
 * wiring: each load / set pair serves the row the fragment binds it to.
 */
class AutostartSettingsViewModel(
    override val sessionManager: SessionManager2,
    override val supportManager: SupportManager,
    override val onboardingManager: OnboardingManager,
    override val deviceMacAddress: String,
    override val connectionCloseUseCase: ConnectionLostSource,
    override val navigator: Navigator,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val comfortUseCases: ComfortUseCases,
    private val externalIndicationWhenAutostartIsRunningUseCase: ExternalIndicationWhenAutostartIsRunningUseCase,
    private val controlViaStandardKeyUseCase: ControlViaStandardKeyUseCase,
    private val controlViaExternalInputUseCase: ControlViaExternalInputUseCase,
    private val manualGearboxInstalledUseCase: ManualGearboxInstalledUseCase,
    private val turningOffBluetoothUseCase: TurningOffBluetoothUseCase,
    private val disablingViaQuarizoUseCase: DisablingViaKeyfobUseCase,
    private val remoteStartAlgorithmUseCase: RemoteStartAlgorithmUseCase,
    private val engineTypeUseCase: EngineTypeUseCase,
    private val turboTimerUseCase: TurboTimerUseCase,
    private val autostartDurationUseCase: AutostartDurationUseCase,
) : BluetoothSettingsViewModel(
    sessionManager,
    supportManager,
    onboardingManager,
    deviceMacAddress,
    connectionCloseUseCase,
    navigator
) {

    /** The keyfob row: a stop mode selector or an on/off switch, as the device reports it. */
    sealed class ScreenState {
        /**
         * Shown when the call fails or the device reports a trigger state other than ON or OFF.
         */
        object ErrorState : ScreenState()
        object LoadingState : ScreenState()
        class ModeState(val value: StringConvertible) : ScreenState()
        class SwitchState(val value: Boolean) : ScreenState()
    }

    /**
     * Every call made through run() lands here; clear() cancels them but leaves the container
     * usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Number of calls subscribed and not yet finished; idle and busy follow this count, not any
     * single row.
     */
    private var runningCalls = 0

    private val option = MutableLiveData<OptionState>()
    val optionLive: LiveData<OptionState> get() = option
    private val comfort = MutableLiveData<OptionState>()
    val comfortLive: LiveData<OptionState> get() = comfort
    private val additionalOption = MutableLiveData<OptionState>()
    val additionalOptionLive: LiveData<OptionState> get() = additionalOption
    private val standardKey = MutableLiveData<OptionState>()
    val standardKeyLive: LiveData<OptionState> get() = standardKey
    private val externalInput = MutableLiveData<OptionState>()
    val externalInputLive: LiveData<OptionState> get() = externalInput
    private val manualGearbox = MutableLiveData<OptionState>()
    val manualGearboxLive: LiveData<OptionState> get() = manualGearbox
    private val turningOffBluetooth = MutableLiveData<OptionState>()
    val turningOffBluetoothLive: LiveData<OptionState> get() = turningOffBluetooth
    private val modeResult = MutableLiveData<ScreenState>()
    val modeResultLiveData: LiveData<ScreenState> get() = modeResult
    private val optionText = MutableLiveData<StatusState>()
    val optionTextLive: LiveData<StatusState> get() = optionText
    /** True while no call runs (the refresh button is enabled). */
    private val idle = MutableLiveData<Boolean>()
    val idleLive: LiveData<Boolean> get() = idle
    /** True while a call runs (the progress overlay shows). */
    private val busy = MutableLiveData<Boolean>()
    val busyLive: LiveData<Boolean> get() = busy
    private val engineTypeResult = MutableLiveData<StatusState>()
    val engineTypeResultLive: LiveData<StatusState> get() = engineTypeResult
    private val turboTimerResult = MutableLiveData<StatusState>()
    val turboTimerResultLive: LiveData<StatusState> get() = turboTimerResult
    private val duration = MutableLiveData<DigitsState>()
    val durationLive: LiveData<DigitsState> get() = duration

    /**
     * Last duration read or written successfully; failures leave it unchanged, and it stays zero
     * until the first success.
     */
    private var lastDuration: Duration = Duration.ZERO

    // Every parameter of this screen is offered; a device without one answers with an error,
    // which shows as that row's error state.
    fun isRemoteStartSupported() = true
    fun isQuarizoSupported() = true
    fun isAutostartSupported() = true
    fun isManualGearboxSupported() = true
    fun isTurboTimerSupported() = true

    fun getOptionTextValue(): Int = R.string.autoset_screen_title

    /**
     * doOnSubscribe runs on the thread that calls a load or set method, because subscribeOn only
     * moves the upstream work, and it sets LiveData values directly, so these methods must be
     * called on the main thread. doFinally runs on success, error and disposal alike, so each call
     * lowers the count exactly once.
     */
    private fun <T> run(single: Single<T>, onStart: () -> Unit, onSuccess: (T) -> Unit, onError: () -> Unit) {
        disposables.add(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onCallStarted(); onStart() }
                .doFinally { onCallEnded() }
                .subscribe({ onSuccess(it) }, { onError() })
        )
    }

    private fun onCallStarted() {
        // For example loadAll starts twelve calls, raising the count to 12; idle turns true only
        // when the twelfth one ends.
        runningCalls++
        idle.value = false
        busy.value = true
    }

    private fun onCallEnded() {
        runningCalls--
        if (runningCalls <= 0) {
            // Resets a count pushed below zero so the next call starts again from zero.
            runningCalls = 0
            idle.value = true
            busy.value = false
        }
    }

    /**
     * Anything but ON or OFF, NA included, shows as ERROR here, whereas KeylessSettingsViewModel
     * shows NA as OFF.
     */
    private fun toOptionState(state: OutputState): OptionState = when (state) {
        OutputState.ON -> OptionState.ON
        OutputState.OFF -> OptionState.OFF
        else -> OptionState.ERROR
    }

    private fun runOutput(single: Single<OutputState>, target: MutableLiveData<OptionState>) =
        run(single, { target.value = OptionState.LOADING }, { target.value = toOptionState(it) },
            { target.value = OptionState.ERROR })

    private fun load(useCase: OnOffAutostartParameterUseCase, target: MutableLiveData<OptionState>) =
        runOutput(useCase.readParameter(deviceMacAddress), target)

    private fun write(useCase: OnOffAutostartParameterUseCase, target: MutableLiveData<OptionState>, value: Boolean) =
        runOutput(useCase.writeParameter(deviceMacAddress, value), target)

    private fun label(text: String) = object : StringConvertible {
        override fun getString(context: Context?) = text
    }

    /**
     * inWholeMinutes truncates, so 90 seconds reads as 1; without a context the label falls back
     * to "1 min".
     */
    private fun minutesLabel(value: Duration) = object : StringConvertible {
        override fun getString(context: Context?): String {
            val minutes = value.inWholeMinutes.toInt()
            return context?.getString(R.string.autoset_minutes, minutes) ?: "$minutes min"
        }
    }

    // ---- on/off rows

    fun loadAdditionalOptions() = runOutput(additionalOptionUseCases.getImmoBlockLogic(deviceMacAddress), option)
    /**
     * Reading and writing ImmoBlockLogic both publish to option; additionalOption is fed by the
     * external indication row instead.
     */
    fun setAdditionalOption(enabled: Boolean) =
        runOutput(additionalOptionUseCases.setImmoBlockLogic(deviceMacAddress, enabled), option)

    fun loadComfort() = runOutput(comfortUseCases.getComfortFunction(deviceMacAddress), comfort)
    fun setComfort(enabled: Boolean) = runOutput(comfortUseCases.setComfortFunction(deviceMacAddress, enabled), comfort)

    /** External indication while autostart runs. */
    fun loadExternalIndication() = load(externalIndicationWhenAutostartIsRunningUseCase, additionalOption)
    /**
     * Writes the external indication parameter, pairing with loadExternalIndication on
     * additionalOption.
     */
    fun setRemoteStart(enabled: Boolean) = write(externalIndicationWhenAutostartIsRunningUseCase, additionalOption, enabled)

    fun loadStandardKey() = load(controlViaStandardKeyUseCase, standardKey)
    fun setStandardKey(enabled: Boolean) = write(controlViaStandardKeyUseCase, standardKey, enabled)

    /** Control via the external input wire. */
    fun loadExternalInput() = load(controlViaExternalInputUseCase, externalInput)
    /**
     * Writes the external input parameter, pairing with loadExternalInput on externalInput.
     */
    fun setExternalIndication(enabled: Boolean) = write(controlViaExternalInputUseCase, externalInput, enabled)

    fun loadManualGearbox() = load(manualGearboxInstalledUseCase, manualGearbox)
    fun setManualGearbox(enabled: Boolean) = write(manualGearboxInstalledUseCase, manualGearbox, enabled)

    /** Whether turning Bluetooth off stops autostart (the turning-off-Bluetooth row). */
    fun loadQuarizo() = load(turningOffBluetoothUseCase, turningOffBluetooth)
    /**
     * Pairs with loadQuarizo: both go through turningOffBluetoothUseCase into turningOffBluetooth.
     */
    fun setBluetoothOff(enabled: Boolean) = write(turningOffBluetoothUseCase, turningOffBluetooth, enabled)

    // ---- keyfob row: stop mode or switch

    private fun runMode(single: Single<ModeRequest>) = run(single, { modeResult.value = ScreenState.LoadingState }, {
        // The reply's body picks the row's shape: a Mode body becomes ModeState with that mode's
        // text, a Trigger body becomes a switch, and a trigger in any other state becomes
        // ErrorState.
        modeResult.value = when (val body = it.type) {
            is ModeRequest.RequestBody.Mode -> ScreenState.ModeState(body.mode)
            is ModeRequest.RequestBody.Trigger -> when (body.state) {
                OutputState.ON -> ScreenState.SwitchState(true)
                OutputState.OFF -> ScreenState.SwitchState(false)
                else -> ScreenState.ErrorState
            }
        }
    }, { modeResult.value = ScreenState.ErrorState })

    /** Reads the keyfob row (disabling autostart with the keyfob). */
    fun loadBluetoothOff() = runMode(disablingViaQuarizoUseCase.readParameter(deviceMacAddress))
    /**
     * Writes the keyfob switch; like loadBluetoothOff and selectMode it publishes to modeResult,
     * so the row's shape follows whatever body the device replies with.
     */
    fun setQuarizo(enabled: Boolean) = runMode(disablingViaQuarizoUseCase.writeParameter(deviceMacAddress, enabled))

    /**
     * Order follows StopMode's declaration; the index given to selectMode refers to this list.
     */
    fun getModeOptions(): List<StopMode> = StopMode.values().toList()
    fun selectMode(index: Int) {
        // An index below zero or past the end returns here without a call, so the row keeps its
        // state.
        val mode = getModeOptions().getOrNull(index) ?: return
        runMode(disablingViaQuarizoUseCase.writeMode(deviceMacAddress, mode))
    }

    // ---- status rows

    private fun <T> runStatus(single: Single<T>, target: MutableLiveData<StatusState>, text: (T) -> StringConvertible) =
        run(single, { target.value = StatusState.PlaceholderDuration },
            { target.value = StatusState.FormattedDuration(text(it)) },
            { target.value = StatusState.ErrorDuration })

    /**
     * With a context the label is the algorithm's string resource; without one it is the enum
     * name.
     */
    private fun algorithmLabel(algorithm: RemoteStartAlgorithm) = object : StringConvertible {
        override fun getString(context: Context?) = context?.getString(algorithm.labelRes) ?: algorithm.name
    }

    /**
     * The remote start algorithm is shown in optionText; read and write both label the algorithm
     * their Single emits.
     */
    fun loadRemoteStart() = runStatus(remoteStartAlgorithmUseCase.readParameter(deviceMacAddress), optionText, ::algorithmLabel)
    fun setRemoteStartAlgorithm(algorithm: RemoteStartAlgorithm) =
        runStatus(remoteStartAlgorithmUseCase.writeAlgorithm(deviceMacAddress, algorithm), optionText, ::algorithmLabel)

    fun getEngineTypes(): List<FuelType> = FuelType.values().toList()
    /**
     * { it } passes the emitted value through, so the engine type use case already emits a
     * StringConvertible.
     */
    fun loadEngineType() = runStatus(engineTypeUseCase.getEngineType(deviceMacAddress), engineTypeResult) { it }
    fun selectEngineType(index: Int) {
        // Same index guard as selectMode: an out-of-range pick does nothing.
        val type = getEngineTypes().getOrNull(index) ?: return
        runStatus(engineTypeUseCase.setEngineType(deviceMacAddress, type), engineTypeResult) { it }
    }

    /** Turbo timer choices: off, then one to five minutes. */
    private val turboTimerDurations = (0..5).map { it.minutes }

    /**
     * Labels line up with turboTimerDurations by index, so picker index 3 maps back to 3 minutes
     * in selectTurboTimer.
     */
    fun getDurationOptions(): List<StringConvertible> = turboTimerDurations.map { minutesLabel(it) }
    fun loadTurboTimer() = runStatus(turboTimerUseCase.getTurboTimerDuration(deviceMacAddress), turboTimerResult, ::minutesLabel)
    fun selectTurboTimer(index: Int) {
        val value = turboTimerDurations.getOrNull(index) ?: return
        runStatus(turboTimerUseCase.setTurboTimerDuration(deviceMacAddress, value), turboTimerResult, ::minutesLabel)
    }

    // ---- running time

    private fun runDuration(single: Single<Duration>) = run(single, { duration.value = DigitsState.EmptyDuration }, {
        // For example a 10-minute reply stores lastDuration and publishes 600000 milliseconds.
        lastDuration = it
        duration.value = DigitsState.MillisDuration(it.inWholeMilliseconds)
    }, { duration.value = DigitsState.InvalidDuration })

    fun getLastDuration(): Duration = lastDuration
    fun loadAutostartDuration() = runDuration(autostartDurationUseCase.getAutostartDuration(deviceMacAddress))
    /**
     * totalSeconds becomes a Duration, e.g. 900 gives 15 minutes; the row then shows what the use
     * case emits back, not the argument.
     */
    fun startAutostartTimer(totalSeconds: Int) =
        runDuration(autostartDurationUseCase.setAutostartDuration(deviceMacAddress, totalSeconds.seconds))

    /**
     * The reads are independent; the order only sets subscription order, and busy stays true until
     * the last one finishes.
     */
    fun loadAll() {
        loadAdditionalOptions()
        loadComfort()
        loadExternalIndication()
        loadStandardKey()
        loadExternalInput()
        loadManualGearbox()
        loadQuarizo()
        loadBluetoothOff()
        loadRemoteStart()
        loadEngineType()
        loadTurboTimer()
        loadAutostartDuration()
    }

    fun openSettings() = navigator.navigate(MacInfoScreen(deviceMacAddress))

    fun openHelp() = navigator.navigate(NavigateToHelp())

    override fun onScreenDestroyed() {
        // Clearing disposes calls in flight, and their doFinally then brings the count back down
        // to idle.
        disposables.clear()
        super.onScreenDestroyed()
    }
}
