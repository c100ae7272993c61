/*
 * Loads and edits four autostart settings of one device: engine start voltage, autostart duration,
 * control by key and ending mode. Each load or set call builds a request from the parameter
 * repository and hands it to one of three binders. A binder runs the request on the io scheduler
 * and delivers on the main thread. It posts a placeholder on subscribe, then the mapped value or
 * an error state. Every request also retains the shared progress counter and releases it when
 * done, which drives refreshEnabled. All subscriptions go into one CompositeDisposable that
 * onCleared clears.
 */
package torlafen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.firmware.formatters.VoltageFormatter
import com.alrorio.author.connect.core.util.ProgressStateUtil
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.navigation2.Navigator
import app.device.param.ParamRepository
import app.device.param.VoltageSliderRange
import alarm.protocol.OutputState
import alarm.protocol.StopMode
import app.device5.DigitsState
import app.device5.OptionState
import app.device5.StatusState

/**
 * deviceId is fixed per instance and passed to every repository call, so one view model serves one
 * device.
 */
abstract class BaseAutostartViewModel(
    private val deviceId: String,
    override val navigator: Navigator,
    private val useCases: ParamRepository,
    private val featureToggleManager: FeatureToggleManager
): BaseViewModel(navigator) {

    /**
     * _refreshEnabledLiveData is written only by progressUtil, and the other four only by the
     * binders. The screen observes the read-only views declared below.
     */
    private val _refreshEnabledLiveData = MutableLiveData<Boolean>()
    private val _voltageState = MutableLiveData<StatusState>()
    private val _timeState = MutableLiveData<DigitsState>()
    private val _outputState = MutableLiveData<OptionState>()
    private val _endingModeState = MutableLiveData<StatusState>()

    /**
     * reload adds new subscriptions without clearing the old ones, so all of them stay here until
     * onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Slider state for the voltage dialog. Every successful voltage read or write stores the
     * returned value in it as a Float.
     */
    val voltageSetter = VoltageSliderRange(null)

    /**
     * Stays 0 until a duration read or write succeeds.
     */
    private var autostartDurationSeconds = 0L

    /**
     * The callback value is inverted before it is posted, so refreshEnabled is the opposite of
     * what ProgressStateUtil reports.
     */
    private val progressUtil = ProgressStateUtil {
        _refreshEnabledLiveData.postValue(!it)
    }

    val refreshEnabled: LiveData<Boolean> = _refreshEnabledLiveData
    val voltageState: LiveData<StatusState> = _voltageState
    val timeState: LiveData<DigitsState> = _timeState
    val outputState: LiveData<OptionState> = _outputState
    val endingModeState: LiveData<StatusState> = _endingModeState

    /**
     * The list is rebuilt on every read, so a position is only valid against the list shown at the
     * moment it was taken. With the feature toggle off it holds two modes, and with it on it holds
     * four.
     */
    val endingModes: Array<StopMode> get() {
        val modes = mutableListOf(
            StopMode.BY_TAG,
            StopMode.DEFAULT
        )
        // The toggle-only modes are appended after the fixed two, so BY_TAG and DEFAULT keep
        // positions 0 and 1 either way.
        if (featureToggleManager.isFeatureEnabled(ApplicationFeature.IGLA_X_SOFT_START_OR_STANDARD_CONDITIONS)) {
            modes.add(StopMode.BY_SOFT_START)
            modes.add(StopMode.SOFT_START_TAG)
        }
        return modes.toTypedArray()
    }

    /**
     * This runs during construction, so every property it touches must be declared above this
     * block, or it would still be null here.
     */
    init {
        loadInitialValues()
    }

    /**
     * Starts all four reads again even if earlier ones are still running, so an older and a newer
     * result for the same row can both arrive.
     */
    fun reload() {
        loadInitialValues()
    }

    /**
     * Returns the last seconds from a successful read or write, never a value that is still being
     * written.
     */
    fun getAutostartDuration() = autostartDurationSeconds

    /**
     * The confirmed seconds are shown as milliseconds, for example 90 becomes 90000.
     */
    fun setAutostartDuration(seconds: Long) {
        // doOnSuccess sits before the observeOn that bindTimeState adds. The stored seconds are
        // therefore updated on the emitting thread before timeState receives the new value.
        val request = useCases.setAutostartDuration(seconds, deviceId)
            .doOnSuccess { autostartDurationSeconds = it }

        disposables.add(bindTimeState(request, _timeState) { value ->
            DigitsState.MillisDuration(TimeUnit.SECONDS.toMillis(value))
        })
    }

    fun selectEndingMode(position: Int) {
        // An index outside the current list throws instead of picking a mode.
        val mode = endingModes[position]
        val request = useCases.setAutostartEndingMode(mode, deviceId)

        // The repository result goes into FormattedDuration as it is, while voltage is run through
        // a formatter first.
        disposables.add(bindVoltageState(request, _endingModeState) { value ->
            StatusState.FormattedDuration(value)
        })
    }

    fun setVoltage(voltage: Float) {
        // The Float is widened to Double for the request. The value the request returns, not the
        // one passed in, is what gets stored in voltageSetter.
        val request = useCases.setEngineStartVoltage(voltage.toDouble(), deviceId)
            .doOnSuccess { value -> voltageSetter.setValue(value.toFloat()) }

        disposables.add(bindVoltageState(request, _voltageState) { value ->
            StatusState.FormattedDuration(VoltageFormatter().format(value))
        })
    }

    fun loadOutputState() {
        // The raw OutputState becomes an OptionState through toOutputState inside bindOutputState.
        val request = useCases.getAutostartControlByKey(deviceId)
        disposables.add(bindOutputState(request, _outputState))
    }

    fun loadTimeState() {
        // Uses the same storing and mapping as setAutostartDuration, so a read and a write leave
        // timeState and the stored seconds in the same form.
        val request = useCases.getAutostartDuration(deviceId)
            .doOnSuccess { autostartDurationSeconds = it }

        disposables.add(bindTimeState(request, _timeState) { value ->
            DigitsState.MillisDuration(TimeUnit.SECONDS.toMillis(value))
        })
    }

    fun loadVoltage() {
        val request = useCases.getEngineStartVoltage(deviceId)
            .doOnSuccess { value -> voltageSetter.setValue(value.toFloat()) }

        disposables.add(bindVoltageState(request, _voltageState) { value ->
            StatusState.FormattedDuration(VoltageFormatter().format(value))
        })
    }

    fun loadEndingMode() {
        // Shares _endingModeState with selectEndingMode, so whichever of a read and a write
        // finishes last decides what the row shows.
        val request = useCases.getAutostartEndingMode(deviceId)
        disposables.add(bindVoltageState(request, _endingModeState) { value ->
            StatusState.FormattedDuration(value)
        })
    }

    fun setOutput(value: Boolean) {
        // The row shows the state the request returns, which may differ from the flag passed in.
        val request = useCases.setAutostartControlByKey(value, deviceId)
        disposables.add(bindOutputState(request, _outputState))
    }

    private fun loadInitialValues() {
        // The four reads are subscribed back to back without waiting for each other. Each one
        // holds its own retain until it ends.
        loadVoltage()
        loadTimeState()
        loadOutputState()
        loadEndingMode()
    }

    // An unavailable output is shown as switched off.
    private fun toOutputState(state: OutputState) = when (state) {
        OutputState.NA,
        OutputState.OFF -> OptionState.OFF
        OutputState.ON -> OptionState.ON
        else -> OptionState.ERROR
    }

    /**
     * Each request calls retain once when subscribed and release once when finished, so the
     * progress count returns to its previous level whether the request succeeds or fails.
     */
    private fun <T> Single<T>.releaseOnFinally() = this.doFinally {
        progressUtil.release()
    }

    /**
     * The placeholder is posted before the request result can arrive, so a later result or error
     * replaces it rather than the reverse.
     */
    private fun <T> Single<T>.retainOnSubscribe(updater: () -> Unit) = this.doOnSubscribe {
        // doOnSubscribe runs on the thread that calls subscribe, before subscribeOn moves the work
        // to io. Retain and the placeholder post therefore happen inside each load or set call
        // itself.
        val start = {
            progressUtil.retain()
            updater.invoke()
        }
        start.invoke()
    }

    /**
     * subscribeOn and observeOn come first, so doFinally sits after the switch to the main thread.
     * It releases only after the result or error has been written, or when the subscription is
     * disposed.
     */
    private fun bindOutputState(
        request: Single<OutputState>,
        liveData: MutableLiveData<OptionState>
    ): Disposable = request
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .retainOnSubscribe { liveData.postValue(OptionState.LOADING) }
        .releaseOnFinally()
        .subscribe({ value -> liveData.value = toOutputState(value) }) {
            // A failed request leaves the row in an error state instead of loading.
            liveData.value = OptionState.ERROR
        }

    /**
     * Generic over the result type, so the voltage and ending mode requests share one pipeline,
     * each with its own mapper.
     */
    private fun <T> bindVoltageState(
        request: Single<T>,
        liveData: MutableLiveData<StatusState>,
        mapper: (T) -> StatusState
    ): Disposable = request
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .retainOnSubscribe { liveData.postValue(StatusState.PlaceholderDuration) }
        .releaseOnFinally()
        .subscribe({ value -> liveData.value = mapper.invoke(value) }) {
            // Voltage and ending mode share this binder, so a failure in either shows the same
            // error placeholder.
            liveData.value = StatusState.ErrorDuration
        }

    /**
     * The same pipeline for the duration row, with EmptyDuration while loading and InvalidDuration
     * on failure.
     */
    private fun <T> bindTimeState(
        request: Single<T>,
        liveData: MutableLiveData<DigitsState>,
        mapper: (T) -> DigitsState
    ): Disposable = request
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .retainOnSubscribe { liveData.postValue(DigitsState.EmptyDuration) }
        .releaseOnFinally()
        .subscribe({ value -> liveData.value = mapper.invoke(value) }) {
            liveData.value = DigitsState.InvalidDuration
        }

    override fun onCleared() {
        // Pending requests are disposed before the base class clears, so no callback writes to
        // LiveData after the view model is gone.
        disposables.clear()
        super.onCleared()
    }
}
