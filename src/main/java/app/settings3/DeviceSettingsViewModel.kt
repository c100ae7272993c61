/*
 * Exposes one device's settings to the UI as LiveData and slider objects, loading each of them
 * from the DeviceSettings use cases at construction and writing user changes back through the same
 * use cases. Requests go through bindState for on/off options or bindIntDuration for numeric
 * values. Both run the call on the io scheduler, deliver the result on the main thread, show a
 * placeholder while waiting, and map the result or the error into the matching LiveData. Each
 * subscription retains progressUtil when it starts and releases it when it ends, and idleFlag
 * carries the inverse of the in-progress callback. All subscriptions are held in one
 * CompositeDisposable, which onCleared clears.
 */
package app.settings3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.firmware.formatters.DurationFormatter
import com.alrorio.author.connect.core.util.ProgressStateUtil
import alarm.protocol.OutputState as DeviceState
import app.devicesettings.BrightnessSlider
import app.devicesettings.DeviceSettings
import app.devicesettings.DiscreteValueSlider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.navigation2.Navigator
import app.device5.OptionState
import app.device5.StatusState
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class DeviceSettingsViewModel(
	private val deviceId: String,
	private val deviceNavigator: Navigator,
	private val useCases: DeviceSettings
) : BaseViewModel(deviceNavigator) {

	private val _idleFlag = MutableLiveData<Boolean>()
	private val _initialStateLive = MutableLiveData<OptionState>()
	private val _timeoutLive = MutableLiveData<StatusState>()
	private val _modeStateLive = MutableLiveData<OptionState>()
	private val _sensorStateLive = MutableLiveData<OptionState>()
	private val _thresholdStateLive = MutableLiveData<OptionState>()
	private val _toggleStateLive = MutableLiveData<OptionState>()
	private val _delayLive = MutableLiveData<StatusState>()
	private val _powerStateLive = MutableLiveData<OptionState>()
	/**
	 * The callback posts !inProgress, so idleFlag reads true only when progressUtil reports no
	 * request in flight.
	 */
	private val progressUtil = ProgressStateUtil { inProgress ->
		_idleFlag.postValue(!inProgress)
	}
	private val disposables = CompositeDisposable()
	/**
	 * selectedValue on both sliders is written only from successful get or set responses.
	 * setBrightness and setVolume compare against it to skip unchanged values.
	 */
	private val _volumeSlider = DiscreteValueSlider(null)
	private val _brightnessSlider = BrightnessSlider(null)

	protected override val navigator: Navigator
		get() = deviceNavigator

	init {
		loadInitialData()
	}

	private fun loadInitialData() {
		loadInitialState()
		loadInitialBrightness()
		loadModeState()
		loadSensorState()
		loadThresholdState()
		loadToggleState()
		loadDelay()
		loadPowerState()
	}

	/**
	 * doFinally fires after success, after error or on disposal, so clearing disposables in
	 * onCleared still releases the progress held by unfinished requests.
	 */
	private fun <T> Single<T>.releaseOnFinish(): Single<T> =
		doFinally { progressUtil.release() }

	/**
	 * The action runs on the thread that calls subscribe, which need not be the main thread, so
	 * callers use postValue rather than setValue.
	 */
	private fun <T> Single<T>.retainOnSubscribe(action: () -> Unit): Single<T> =
		doOnSubscribe {
			progressUtil.retain()
			action()
		}

	// An unavailable (NA) option is shown as off
	private fun toLoadState(state: DeviceState): OptionState {
		// Any DeviceState other than NA, OFF and ON maps to ERROR, so new protocol states show as
		// errors rather than as on or off.
		return when (state) {
			DeviceState.NA -> OptionState.OFF
			DeviceState.OFF -> OptionState.OFF
			DeviceState.ON -> OptionState.ON
			else -> OptionState.ERROR
		}
	}

	/**
	 * The LiveData shows LOADING until the Single finishes. It then shows the mapped state, or
	 * ERROR if the call fails. A setter therefore displays what the device returned, not the
	 * boolean that was requested.
	 */
	private fun bindState(
		single: Single<DeviceState>,
		state: MutableLiveData<OptionState>
	): Disposable =
		single
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.retainOnSubscribe { state.postValue(OptionState.LOADING) }
			.releaseOnFinish()
			.subscribe({ state.setValue(toLoadState(it)) }, { state.setValue(OptionState.ERROR) })

	/**
	 * The integer is read as a count of unit and formatted in formatUnit. For example, 90 with
	 * SECONDS becomes a 90-second Duration, and its formatted text is set as FormattedDuration. A
	 * failure sets ErrorDuration instead.
	 */
	private fun bindIntDuration(
		single: Single<Int>,
		state: MutableLiveData<StatusState>,
		unit: DurationUnit,
		formatUnit: DurationFormatter.Unit
	): Disposable =
		single
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.retainOnSubscribe { state.postValue(StatusState.PlaceholderDuration) }
			.releaseOnFinish()
			.subscribe({ state.setValue(
				StatusState.FormattedDuration(
					DurationFormatter().format(
						it.toDuration(unit),
						formatUnit
					)
				)
			) }, { state.setValue(StatusState.ErrorDuration) })

	fun loadInitialState() {
		disposables.add(bindState(useCases.getInitialState(deviceId), _initialStateLive))
	}

	fun loadPowerState() {
		disposables.add(bindState(useCases.getPowerState(deviceId), _powerStateLive))
	}

	fun loadThresholdState() {
		disposables.add(bindState(useCases.getThresholdState(deviceId), _thresholdStateLive))
	}

	fun loadSensorState() {
		disposables.add(bindState(useCases.getSensorState(deviceId), _sensorStateLive))
	}

	fun loadModeState() {
		disposables.add(bindState(useCases.getModeState(deviceId), _modeStateLive))
	}

	fun loadToggleState() {
		disposables.add(bindState(useCases.getToggleState(deviceId), _toggleStateLive))
	}

	fun loadInitialBrightness() {
		// doOnSuccess sits before subscribeOn, so the slider is updated on the io thread before
		// the formatted seconds reach _timeoutLive.
		disposables.add(
			bindIntDuration(
				useCases.getBrightness(deviceId)
					.doOnSuccess { _brightnessSlider.selectedValue = it.toFloat() },
				_timeoutLive,
				DurationUnit.SECONDS,
				DurationFormatter.Unit.SECONDS
			)
		)
	}

	fun loadDelay() {
		// Reads getVolume, stores the value in the volume slider, and shows it in _delayLive as
		// milliseconds. For example, 250 is shown as a 250 ms duration.
		disposables.add(
			bindIntDuration(
				useCases.getVolume(deviceId)
					.doOnSuccess { _volumeSlider.selectedValue = it.toFloat() },
				_delayLive,
				DurationUnit.MILLISECONDS,
				DurationFormatter.Unit.MILLISECONDS
			)
		)
	}

	/**
	 * Starts all eight loads again. Earlier requests are not cancelled, so old and new results can
	 * both arrive.
	 */
	fun reload() {
		loadInitialData()
	}

	val idleFlag: LiveData<Boolean>
		get() = _idleFlag

	val toggleStateLive: LiveData<OptionState>
		get() = _toggleStateLive

	val volumeSlider: DiscreteValueSlider
		get() = _volumeSlider

	val delayLive: LiveData<StatusState>
		get() = _delayLive

	val powerStateLive: LiveData<OptionState>
		get() = _powerStateLive

	val thresholdStateLive: LiveData<OptionState>
		get() = _thresholdStateLive

	val sensorStateLive: LiveData<OptionState>
		get() = _sensorStateLive

	val modeStateLive: LiveData<OptionState>
		get() = _modeStateLive

	val initialStateLive: LiveData<OptionState>
		get() = _initialStateLive

	val brightnessSlider: BrightnessSlider
		get() = _brightnessSlider

	val timeoutLive: LiveData<StatusState>
		get() = _timeoutLive

	fun setBrightness(brightness: Int) {
		// getValueAt turns the slider position into a value, and that value is compared as a Float
		// with the current selection.
		val value = brightnessSlider.getValueAt(brightness)
		// Nothing to send when the slider already holds this value
		if (value == brightnessSlider.selectedValue) return

		disposables.add(
			bindIntDuration(
				useCases.setBrightness(value.toInt(), deviceId)
					.doOnSuccess { brightnessSlider.selectedValue = it.toFloat() },
				_timeoutLive,
				DurationUnit.SECONDS,
				DurationFormatter.Unit.SECONDS
			)
		)
	}

	fun setVolume(volume: Int) {
		val value = volumeSlider.getValueAt(volume)
		// An unchanged value returns early, so no request is sent and no placeholder is shown.
		if (value == volumeSlider.selectedValue) return

		disposables.add(
			bindIntDuration(
				useCases.setVolume(value.toInt(), deviceId)
					.doOnSuccess { volumeSlider.selectedValue = it.toFloat() },
				_delayLive,
				DurationUnit.MILLISECONDS,
				DurationFormatter.Unit.MILLISECONDS
			)
		)
	}

	fun setPowerState(value: Boolean) {
		disposables.add(bindState(useCases.setPowerState(value, deviceId), _powerStateLive))
	}

	fun setThresholdState(value: Boolean) {
		disposables.add(bindState(useCases.setThresholdState(value, deviceId), _thresholdStateLive))
	}

	fun setSensorState(value: Boolean) {
		disposables.add(bindState(useCases.setSensorState(value, deviceId), _sensorStateLive))
	}

	fun setModeState(value: Boolean) {
		disposables.add(bindState(useCases.setModeState(value, deviceId), _modeStateLive))
	}

	fun setInitialState(value: Boolean) {
		disposables.add(bindState(useCases.setInitialState(value, deviceId), _initialStateLive))
	}

	fun setToggleState(value: Boolean) {
		disposables.add(bindState(useCases.setToggleState(value, deviceId), _toggleStateLive))
	}

	override fun onCleared() {
		// Disposing the subscriptions runs each doFinally, which releases progressUtil before the
		// base class is cleared.
		disposables.clear()
		super.onCleared()
	}
}
