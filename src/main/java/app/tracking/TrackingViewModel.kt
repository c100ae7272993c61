/*
 * Loads and writes one device's tracking settings (beacon timeout, track timeout, roaming
 * behaviour and two named flag parameters) and publishes each as LiveData for a settings screen.
 * Every request goes through one of three Single extension helpers. Each runs the call on the IO
 * scheduler, posts a loading state and delivers either a mapped result or an error state on the
 * main thread. Each helper also retains and releases a shared ProgressStateUtil, whose callback
 * feeds trackingEnabled. The same load sequence runs at construction and on refresh, and every
 * subscription is kept in one CompositeDisposable that onCleared clears.
 */
package app.tracking

import alarm.protocol.OutputState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.device.DeviceParamSource
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.firmware.formatters.DurationFormatter
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.device5.DigitsState
import app.device5.Error
import app.device5.Loading
import app.device5.Timeout
import app.device5.OptionState
import app.device5.StatusState
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * ViewModel responsible for interacting with a specific device.
 * It retrieves and sets beacon timeout values, the track timeout, roaming behaviour and the tracking flags.
 */
abstract class TrackingViewModel(
    private val deviceId: String,
    navigator: Navigator,
    private val useCases: DeviceParamSource,
    private val featureToggles: FeatureToggleManager,
) : BaseViewModel(navigator) {
    /**
     * Written only by progressState's callback, which posts the negation of the boolean it
     * receives.
     */
    private val _trackingEnabled = MutableLiveData<Boolean>()
    val trackingEnabled: LiveData<Boolean> = _trackingEnabled

    private val _timeout = MutableLiveData<DigitsState>()
    val timeout: LiveData<DigitsState> = _timeout

    private val _duration = MutableLiveData<StatusState>()
    val duration: LiveData<StatusState> = _duration

    private val _tracking = MutableLiveData<OptionState>()
    val tracking: LiveData<OptionState> = _tracking

    private val _trackingToggle = MutableLiveData<OptionState>()
    val trackingToggle: LiveData<OptionState> = _trackingToggle

    private val _trackingSmartModeToggle = MutableLiveData<OptionState>()
    val trackingSmartModeToggle: LiveData<OptionState> = _trackingSmartModeToggle

    private val disposable = CompositeDisposable()

    /**
     * Holds the beacon timeout in seconds from the last successful load or set. It starts at 0, so
     * setTimeout(0) sends nothing until a load has replaced it.
     */
    private var timeoutValue: Int = 0
    /**
     * Stays null until the track timeout first loads, so setDuration cannot skip a request before
     * then.
     */
    private var durationValue: Int? = null

    private val progressState =
        ProgressStateUtil { _trackingEnabled.postValue(!it) }

    /**
     * The flag toggles load only when the subclass reports support, and smart mode also needs the
     * feature toggle. The timeout, duration and roaming loads always run.
     */
    init {
        if (isSupported()) {
            loadTrackingToggle()
        }
        if (isSmartModeEnabled()) {
            loadTrackingSmartModeToggle()
        }
        loadDuration()
        loadTimeout()
        getRoamingBehavior()
    }

    /**
     * The loading state is posted at subscription, and the result or DigitsState.Error is then set
     * on the main thread. doFinally releases progressState after success, error or disposal, so
     * each retain is matched by exactly one release.
     */
    private fun <T> Single<T>.getState(
        state: MutableLiveData<DigitsState>,
        map: (T) -> DigitsState,
    ): Disposable {
        return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progressState.retain(); state.postValue(DigitsState.Loading) }
            .doFinally { progressState.release() }
            .subscribe(
                { state.value = map(it) },
                { state.value = DigitsState.Error }
            )
    }

    /**
     * Works like getState but for StatusState, with PlaceholderDuration while loading and
     * ErrorDuration on failure.
     */
    private fun <T> Single<T>.getDuration(
        state: MutableLiveData<StatusState>,
        map: (T) -> StatusState
    ): Disposable {
        return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progressState.retain(); state.postValue(StatusState.PlaceholderDuration) }
            .doFinally { progressState.release() }
            .subscribe(
                { state.value = map(it) },
                { state.value = StatusState.ErrorDuration }
            )
    }

    /**
     * Works like getState but for OptionState, with LOADING while loading and ERROR on failure.
     */
    private fun <T> Single<T>.getSettingState(
        state: MutableLiveData<OptionState>,
        map: (T) -> OptionState
    ): Disposable {
        return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progressState.retain(); state.postValue(OptionState.LOADING) }
            .doFinally { progressState.release() }
            .subscribe(
                { state.value = map(it) },
                { state.value = OptionState.ERROR }
            )
    }

    /**
     * NA is shown as OFF rather than as an error. Only OutputState constants outside these three
     * reach ERROR.
     */
    private fun OutputState.toToggleState(): OptionState = when (this) {
        OutputState.ON -> OptionState.ON
        OutputState.OFF -> OptionState.OFF
        OutputState.NA -> OptionState.OFF
        else -> OptionState.ERROR
    }

    /**
     * Returns the cached beacon timeout in seconds, not a position in a list.
     */
    fun getTimeoutIndex(): Int = timeoutValue

    fun getDurationIndex(): Int? = durationValue

    /**
     * These strings are the keys passed to getFlagParam and setFlagParam.
     */
    private enum class TrackingKey(private val value: String) {
        TRACKING("tracking"),
        TRACKING_SMART_MODE("tracking_smart_mode");

        fun getValue(): String = value
    }

    abstract fun isSupported(): Boolean

    /**
     * Smart mode needs both subclass support and the TRACKING_SMART_MODE feature toggle.
     */
    fun isSmartModeEnabled(): Boolean {
        return isSupported() && featureToggles.isFeatureEnabled(ApplicationFeature.TRACKING_SMART_MODE)
    }

    /**
     * Reissues every load in the same order and under the same conditions as init.
     */
    fun refresh() {
        if (isSupported()) {
            loadTrackingToggle()
        }
        if (isSmartModeEnabled()) {
            loadTrackingSmartModeToggle()
        }
        loadDuration()
        loadTimeout()
        getRoamingBehavior()
    }

    /**
     * On success the toggle shows the requested value, because the result of setFlagParam is
     * ignored by the mapper.
     */
    fun setTracking(isTracking: Boolean) {
        disposable.add(
            useCases.setFlagParam(key = TrackingKey.TRACKING.getValue(), value = isTracking)
                .getSettingState(_trackingToggle) { OptionState.fromBoolean(isTracking) }
        )
    }

    fun setSmartMode(isSmartMode: Boolean) {
        disposable.add(
            useCases.setFlagParam(key = TrackingKey.TRACKING_SMART_MODE.getValue(), value = isSmartMode)
                .getSettingState(_trackingSmartModeToggle) { OptionState.fromBoolean(isSmartMode) }
        )
    }

    /**
     * The device value is cached in seconds and shown in milliseconds. For example, 30 is stored
     * as 30 and published as DigitsState.Timeout(30000).
     */
    fun loadTimeout() {
        disposable.add(
            useCases.getBeaconTimeout(deviceId)
                .doOnSuccess { timeoutValue = it }
                .getState(_timeout) { DigitsState.Timeout(TimeUnit.SECONDS.toMillis(it.toLong())) }
        )
    }

    /**
     * The track timeout is read as seconds. For example, 90 becomes a 90-second Duration that
     * DurationFormatter formats with seconds as its unit.
     */
    fun loadDuration() {
        disposable.add(
            useCases.getTrackTimeout(deviceId)
                .doOnSuccess { durationValue = it }
                .getDuration(_duration) {
                    // A new formatter is created for each result.
                    val formatter = DurationFormatter()
                    val duration =
                        it.toDuration(DurationUnit.SECONDS)
                    StatusState.FormattedDuration(formatter.format(duration, DurationFormatter.Unit.SECONDS))
                }
        )
    }

    /**
     * The device's OutputState reply is mapped through toToggleState into the tracking LiveData.
     */
    fun getRoamingBehavior() {
        disposable.add(
            useCases.getRoamingBehavior(deviceId)
                .getSettingState(_tracking) { it.toToggleState() }
        )
    }

    /**
     * The flag's boolean becomes the toggle state through OptionState.fromBoolean.
     */
    fun loadTrackingToggle() {
        disposable.add(
            useCases.getFlagParam(TrackingKey.TRACKING.getValue())
                .getSettingState(_trackingToggle) { OptionState.fromBoolean(it) }
        )
    }

    /**
     * Reached only when isSmartModeEnabled is true, either from init or refresh or through
     * loadSmartModeToggle.
     */
    fun loadTrackingSmartModeToggle() {
        disposable.add(
            useCases.getFlagParam(TrackingKey.TRACKING_SMART_MODE.getValue())
                .getSettingState(_trackingSmartModeToggle) { OptionState.fromBoolean(it) }
        )
    }

    /**
     * Sets the device beacon timeout.
     *
     * Does nothing when the value equals the current timeout; otherwise the value and the device id
     * are passed to the use case.
     *
     * @param index Represents the user selection of timeout values
     */
    fun setTimeout(index: Int) {
        // A value equal to the cache is skipped, so no request is made and no loading state is
        // shown.
        if (index == timeoutValue) return
        disposable.add(
            useCases.setBeaconTimeout(index, deviceId)
                .doOnSuccess { timeoutValue = it }
                .getState(_timeout) { DigitsState.Timeout(TimeUnit.SECONDS.toMillis(it.toLong())) }
        )
    }

    /**
     * Sets the track timeout value.
     *
     * Does nothing when the value equals the current track timeout; otherwise the value and the device id
     * are passed to the use case.
     *
     * @param index Represents the user selection of timeout values
     */
    fun setDuration(index: Int) {
        // This compares an Int with an Int?, so while durationValue is null the check never
        // matches.
        if (index == durationValue) return
        disposable.add(
            useCases.setTrackTimeout(index, deviceId)
                .doOnSuccess { durationValue = it }
                .getDuration(_duration) { StatusState.FormattedDuration(DurationFormatter().format(it.toDuration(DurationUnit.SECONDS), DurationFormatter.Unit.SECONDS)) }
        )
    }

    /**
     * Sets the device roaming behaviour.
     *
     * The selected setting and the device id are passed to the use case.
     *
     * @param index Represents the user selection of the roaming setting
     */
    fun setTrackingBehavior(index: Boolean) {
        // The state comes from the device's reply, not from the requested boolean, unlike
        // setTracking.
        disposable.add(
            useCases.setRoamingBehavior(index, deviceId)
                .getSettingState(_tracking) { it.toToggleState() }
        )
    }

    /**
     * Clears the disposables maintained by the view model.
     */
    override fun onCleared() {
        // clear disposes in-flight requests, whose doFinally hooks then release progressState, and
        // it leaves the container reusable before super.onCleared runs.
        disposable.clear()
        super.onCleared()
    }

    // The names the settings screen uses for the same states and actions.
    val timeoutState: LiveData<DigitsState> get() = timeout
    /**
     * Each property reads through to the matching LiveData, so both names observe the same
     * instance.
     */
    val durationState: LiveData<StatusState> get() = duration
    val trackingState: LiveData<OptionState> get() = tracking
    val trackingToggleState: LiveData<OptionState> get() = trackingToggle
    val smartModeToggleState: LiveData<OptionState> get() = trackingSmartModeToggle

    /** The beacon timeout last confirmed by the device, in seconds. */
    val selectedIndex: Int get() = getTimeoutIndex()

    /** The track timeout last confirmed by the device, or null before it is loaded. */
    val selectedDuration: Int? get() = getDurationIndex()

    /**
     * Delegates to setTimeout, so selecting the already-cached value does nothing.
     */
    fun selectIndex(index: Int) = setTimeout(index)

    fun selectDuration(index: Int) = setDuration(index)

    /**
     * Writes the roaming behaviour. The tracking flag is written by setTrackingEnabled.
     */
    fun setTrackingMode(isEnabled: Boolean) = setTrackingBehavior(isEnabled)

    fun loadTrackingState() = getRoamingBehavior()

    /**
     * Writes the TRACKING flag parameter through setFlagParam.
     */
    fun setTrackingEnabled(isEnabled: Boolean) = setTracking(isEnabled)

    fun setSmartModeEnabled(isEnabled: Boolean) = setSmartMode(isEnabled)

    /**
     * Callers use this only when isSmartModeEnabled holds, because init and refresh skip this load
     * otherwise.
     */
    fun loadSmartModeToggle() = loadTrackingSmartModeToggle()
}
