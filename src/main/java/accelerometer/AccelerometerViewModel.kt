/*
 * Exposes a device's accelerometer settings to the UI: the master output state plus four sensor
 * sensitivities (weak blow, strong blow, tilt, motion), each held in its own LiveData.
 * Construction runs loadAll, which reads all five values through the gateway and maps each reply
 * onto its LiveData on the main thread. Setters turn a slider position into a raw value with the
 * matching formatter, or send 0 when the sensor is switched off, and then show the value the
 * device sends back rather than the one requested. The four sensor loads share one
 * ProgressStateUtil counter that drives refreshEnabled, and every subscription lives in one
 * CompositeDisposable that is cleared when the ViewModel is cleared.
 */
package accelerometer

import alarm.protocol.OutputState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.firmware.FirmwareVersionsRanges
import com.alrorio.author.connect.core.firmware.formatters.MotionSensorFormatter
import com.alrorio.author.connect.core.firmware.formatters.StrongBlowSensorFormatter
import com.alrorio.author.connect.core.firmware.formatters.TiltSensorFormatter
import com.alrorio.author.connect.core.firmware.formatters.WeakBlowSensorFormatter
import com.alrorio.author.connect.core.util.ProgressStateUtil
import app.device5.OptionState
import app.device5.SwitchAndSeekbarState
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.navigation2.Navigator
import app.device.params.DeviceParamGateway

/**
 * The device is read again through deviceId() for every request, so each call uses whatever id the
 * device holds at that moment.
 */
class AccelerometerViewModel(
    override val navigator: Navigator,
    private val accelerometerOptions: DeviceParamGateway,
    private val device: Device
) : BaseViewModel(navigator) {

    /**
     * The counter is shared by the four sensor loads, so the refresh button is enabled again only
     * after every one of them has released.
     */
    private val progressState = ProgressStateUtil(this::progressStateChange)
    /**
     * Fixed to a single range set and never read from the device; every formatter conversion and
     * every slider range in the sensor states uses it.
     */
    private val firmwareRanges: FirmwareVersionsRanges = FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER

    /**
     * Holds the subscriptions of loads, applies and setPowerOn alike; nothing is removed from it
     * when a request finishes, so it grows until onCleared.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes pending requests so no LiveData is written after the ViewModel is
        // gone; doFinally also runs on dispose, so a disposed sensor load still releases the
        // progress counter.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Written by both loadOptionState and setPowerOn, as LOADING on subscribe and then the mapped
     * OutputState or ERROR.
     */
    private val _optionState = MutableLiveData<OptionState>()
    val optionState: LiveData<OptionState> = _optionState

    /**
     * Each sensor state is either LOADING or ERROR alone, or on/off with a slider index and the
     * firmware range that index belongs to.
     */
    private val _weakBlow = MutableLiveData<SwitchAndSeekbarState>()
    val weakBlow: LiveData<SwitchAndSeekbarState> = _weakBlow

    private val _strongBlow = MutableLiveData<SwitchAndSeekbarState>()
    val strongBlow: LiveData<SwitchAndSeekbarState> = _strongBlow

    private val _tilt = MutableLiveData<SwitchAndSeekbarState>()
    val tilt: LiveData<SwitchAndSeekbarState> = _tilt

    private val _motion = MutableLiveData<SwitchAndSeekbarState>()
    val motion: LiveData<SwitchAndSeekbarState> = _motion

    /**
     * Holds no value until progressState first reports a change; only progressStateChange writes
     * it.
     */
    private val _refreshEnabled = MutableLiveData<Boolean>()
    val refreshEnabled: LiveData<Boolean> = _refreshEnabled

    /**
     * A boolean view of the same OutputState as optionState, true only for ON; a failed request
     * leaves the previous value in place.
     */
    private val _powerOn = MutableLiveData<Boolean>()
    val powerOn: LiveData<Boolean> = _powerOn

    init {
        // Property initializers and init blocks run in declaration order, so the fields above must
        // stay above this block; moved below it, loadAll would reach uninitialized disposables,
        // progressState or LiveData.
        loadAll()
    }

    // -------- API pública --------

    fun setPowerOn(enabled: Boolean) {
        // Same pipeline as loadOptionState but writes the output; a 15 second timeout turns a
        // silent device into ERROR. It never touches the progress counter.
        disposables.add(
            accelerometerOptions.setAccelerometer(deviceId(), enabled)
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _optionState.value = OptionState.LOADING }
                .subscribe(
                    { state ->
                        _optionState.value = mapOutputState(state)
                        // Runs after optionState is set, so observers of both see matching values
                        // on success.
                        updatePowerOn(state)
                    },
                    { _optionState.value = OptionState.ERROR }
                )
        )
    }

    /**
     * Turning the sensor off ignores the slider: setWeakBlow(false, 7) becomes applyWeakBlow(0,
     * off = true), and the device is sent 0. When enabled, the position passes through unchanged.
     */
    fun setWeakBlow(enabled: Boolean, position: Int) =
        applyWeakBlow(position = if (!enabled) 0 else position, off = !enabled)

    /**
     * Same off handling as setWeakBlow: disabled sends 0 to the device.
     */
    fun setStrongBlow(enabled: Boolean, position: Int) =
        applyStrongBlow(position = if (!enabled) 0 else position, off = !enabled)

    /**
     * Same off handling as setWeakBlow: disabled sends 0 to the device.
     */
    fun setTilt(enabled: Boolean, position: Int) =
        applyTilt(position = if (!enabled) 0 else position, off = !enabled)

    /**
     * Same off handling as setWeakBlow: disabled sends 0 to the device.
     */
    fun setMotion(enabled: Boolean, position: Int) =
        applyMotion(position = if (!enabled) 0 else position, off = !enabled)

    /**
     * Starts a fresh set of five requests even while earlier ones are pending; each retain is
     * counted, so refreshEnabled stays false until every outstanding sensor load has released.
     */
    fun reload() = loadAll()

    // -------- Cargas --------

    private fun loadAll() {
        // Results are not awaited here; each pipeline writes only its own LiveData, and this one
        // does not retain the progress counter.
        loadOptionState()
        loadWeakBlow()
        loadStrongBlow()
        loadTilt()
        loadMotion()
    }

    /**
     * Only this read and setPowerOn have a timeout; the sensor loads wait for the gateway without
     * limit.
     */
    fun loadOptionState() {
        disposables.add(
            accelerometerOptions.getAccelerometer(deviceId())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _optionState.value = OptionState.LOADING }
                .subscribe(
                    { state ->
                        _optionState.value = mapOutputState(state)
                        // Keeps powerOn in step with the freshly loaded state.
                        updatePowerOn(state)
                    },
                    { _optionState.value = OptionState.ERROR }
                )
        )
    }

    /**
     * A raw value above 0 means the sensor is on and 0 or less means off; the slider index is
     * always computed by the formatter, even when off.
     */
    fun loadWeakBlow() {
        disposables.add(
            accelerometerOptions.getWeakPunch(deviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The retain here must pair with the release added by withRelease below.
                    // Dropping either one leaves the progress counter unbalanced, and
                    // refreshEnabled stays false or turns true too early.
                    _weakBlow.value = SwitchAndSeekbarState(OptionState.LOADING)
                    progressState.retain()
                }
                .withRelease()
                .subscribe(
                    { data ->
                        _weakBlow.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = WeakBlowSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.weakShockSensorRange
                        )
                    },
                    { _weakBlow.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    /**
     * Unlike the other loads, the index is forced to 0 when the raw value is 0 or less instead of
     * asking the formatter, so a disabled strong blow sensor always shows the slider at 0.
     */
    fun loadStrongBlow() {
        disposables.add(
            accelerometerOptions.getStrongPunch(deviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _strongBlow.value = SwitchAndSeekbarState(OptionState.LOADING)
                    // The counter goes up in doOnSubscribe, before the source can emit, and comes
                    // down in doFinally after success, error or dispose, so each load adds exactly
                    // one retain and one release.
                    progressState.retain()
                }
                .withRelease()
                .subscribe(
                    { data ->
                        _strongBlow.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = if (data > 0) StrongBlowSensorFormatter.positionFromData(data, firmwareRanges) else 0,
                            result = firmwareRanges.strongShockSensorRange
                        )
                    },
                    { _strongBlow.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    /**
     * Same retain and release pairing as the other sensor loads; on and off come from data > 0.
     */
    fun loadTilt() {
        disposables.add(
            accelerometerOptions.getTilt(deviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _tilt.value = SwitchAndSeekbarState(OptionState.LOADING)
                    progressState.retain()
                }
                .withRelease()
                .subscribe(
                    { data ->
                        _tilt.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = TiltSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.tiltSensorRange
                        )
                    },
                    { _tilt.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    /**
     * Same retain and release pairing as the other sensor loads; on and off come from data > 0.
     */
    fun loadMotion() {
        disposables.add(
            accelerometerOptions.getMotion(deviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _motion.value = SwitchAndSeekbarState(OptionState.LOADING)
                    progressState.retain()
                }
                .withRelease()
                .subscribe(
                    { data ->
                        _motion.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = MotionSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.motionSensorRange
                        )
                    },
                    { _motion.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    // -------- Apply* (aplican y reflejan respuesta real) --------

    fun applyWeakBlow(position: Int, off: Boolean = false) {
        // Apply calls never touch the progress counter, so refreshEnabled tracks only the initial
        // loads and reloads. Writes show progress only through the per-option LOADING state.
        disposables.add(
            accelerometerOptions.setWeakPunch(
                deviceId(),
                if (off) 0 else WeakBlowSensorFormatter.dataFromPosition(position, firmwareRanges)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _weakBlow.value = SwitchAndSeekbarState(OptionState.LOADING) }
                .subscribe(
                    { data ->
                        _weakBlow.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = WeakBlowSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.weakShockSensorRange
                        )
                    },
                    { _weakBlow.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    /**
     * The displayed index comes from the value the device returns, through positionFromData
     * without the data > 0 guard that loadStrongBlow uses.
     */
    fun applyStrongBlow(position: Int, off: Boolean = false) {
        disposables.add(
            accelerometerOptions.setStrongPunch(
                deviceId(),
                if (off) 0 else StrongBlowSensorFormatter.dataFromPosition(position, firmwareRanges)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _strongBlow.value = SwitchAndSeekbarState(OptionState.LOADING) }
                .subscribe(
                    { data ->
                        _strongBlow.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = StrongBlowSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.strongShockSensorRange
                        )
                    },
                    { _strongBlow.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    /**
     * Shows the device's reply rather than the requested position, so a clamped or rejected value
     * appears as the device stored it.
     */
    fun applyTilt(position: Int, off: Boolean = false) {
        disposables.add(
            accelerometerOptions.setTilt(
                deviceId(),
                if (off) 0 else TiltSensorFormatter.dataFromPosition(position, firmwareRanges)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _tilt.value = SwitchAndSeekbarState(OptionState.LOADING) }
                .subscribe(
                    { data ->
                        _tilt.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = TiltSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.tiltSensorRange
                        )
                    },
                    { _tilt.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    /**
     * Shows the device's reply rather than the requested position; an error leaves the motion
     * state at ERROR until the next load or apply.
     */
    fun applyMotion(position: Int, off: Boolean = false) {
        disposables.add(
            accelerometerOptions.setMotion(
                deviceId(),
                if (off) 0 else MotionSensorFormatter.dataFromPosition(position, firmwareRanges)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _motion.value = SwitchAndSeekbarState(OptionState.LOADING) }
                .subscribe(
                    { data ->
                        _motion.value = SwitchAndSeekbarState(
                            optionState = OptionState.fromBoolean(data > 0),
                            index = MotionSensorFormatter.positionFromData(data, firmwareRanges),
                            result = firmwareRanges.motionSensorRange
                        )
                    },
                    { _motion.value = SwitchAndSeekbarState(OptionState.ERROR) }
                )
        )
    }

    // -------- Helpers --------

    private fun deviceId(): String = device.deviceId

    /**
     * NA is shown as OFF, so an unavailable output looks switched off rather than failed; the else
     * branch covers ERROR.
     */
    private fun mapOutputState(state: OutputState): OptionState = when (state) {
        OutputState.OFF -> OptionState.OFF
        OutputState.ON  -> OptionState.ON
        OutputState.NA  -> OptionState.OFF
        else            -> OptionState.ERROR
    }

    /**
     * The when has no else, so a new OutputState value will not compile here until it is handled,
     * while mapOutputState would quietly map it to ERROR.
     */
    private fun updatePowerOn(state: OutputState) {
        _powerOn.value = when (state) {
            OutputState.ON  -> true
            OutputState.OFF -> false
            // An unavailable output counts as powered off, matching how mapOutputState shows NA.
            OutputState.NA  -> false
            OutputState.ERROR -> false
        }
    }

    // Libera el contador de progreso al terminar la carga, con éxito o error
    private fun <T> Single<T>.withRelease(): Single<T> =
        doFinally { progressState.release() }

    /**
     * refreshEnabled is the inverse of the status ProgressStateUtil reports, so it is false while a
     * load is pending and true once the UI is idle.
     */
    private fun progressStateChange(status: Boolean) {
        _refreshEnabled.value = !status
    }
}
