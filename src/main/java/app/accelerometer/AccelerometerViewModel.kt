/*
 * Drives a settings screen for one device's accelerometer: a master on/off option plus four levels
 * (weak blow, strong blow, tilt and motion), each read from or written to the device through
 * DeviceParamGateway as an RxJava Single. Each request sets its LiveData to a loading state when
 * it is subscribed, moves its result to the main thread, and then publishes either the device's
 * answer or an error state. Sensor-specific formatters convert between raw device values and
 * slider positions, using firmware ranges fixed at construction. The four level reads also share a
 * progress hold that drives progressFlag. All subscriptions go into one CompositeDisposable, which
 * is cleared when the ViewModel is cleared.
 */
package accelerometer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.firmware.FirmwareVersionsRanges
import com.alrorio.author.connect.core.firmware.formatters.MotionSensorFormatter
import com.alrorio.author.connect.core.firmware.formatters.StrongBlowSensorFormatter
import com.alrorio.author.connect.core.firmware.formatters.TiltSensorFormatter
import com.alrorio.author.connect.core.firmware.formatters.WeakBlowSensorFormatter
import com.alrorio.author.connect.core.util.ProgressStateUtil
import app.device.params.DeviceParamGateway
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.navigation2.Navigator
import app.device5.OptionState
import app.device5.SwitchAndSeekbarState
import alarm.protocol.OutputState
import app.bluetooth.settings.SessionManager2

/**
 * deviceId is passed to every gateway call and is also used once to look up the firmware version.
 * sessionManager is used only in that lookup and is not kept.
 */
class AccelerometerViewModel2(
    private val deviceId: String,
    navigator: Navigator,
    private val accelerometerOptions: DeviceParamGateway,
    sessionManager: SessionManager2
) : BaseViewModel(navigator) {
    companion object {}
    override val navigator = navigator

    private val _progressFlag = MutableLiveData<Boolean>()

    val progressFlag: LiveData<Boolean> = _progressFlag

    /**
     * progressFlag is always set to the inverse of the value ProgressStateUtil passes in. The
     * level reads call retain when they are subscribed and release in withProgress, so each hold
     * is paired with one release. The sensor calls and the level writes take no hold and so never
     * affect this flag.
     */
    private val progressState = ProgressStateUtil { _progressFlag.setValue(!it) }
    /**
     * This value is resolved once, when the ViewModel is built. If the device's firmware changes
     * while the screen is open, every later position conversion and slider range still uses the
     * old ranges.
     */
    private val firmwareRanges = FirmwareVersionsRanges.fromVersion(sessionManager.getFirmwareVersion(sessionManager.findDevice(deviceId)))

    /**
     * Clearing this container in onCleared disposes every request that is still running. Callbacks
     * therefore stop writing LiveData after the ViewModel is gone.
     */
    private val d = CompositeDisposable()

    override fun onCleared() {
        d.clear()
        super.onCleared()
    }

    private val _sensorOptionState = MutableLiveData<OptionState>()
    val optionState: LiveData<OptionState> = _sensorOptionState

    private val _weakBlowState = MutableLiveData<SwitchAndSeekbarState>()
    val weakBlowState: LiveData<SwitchAndSeekbarState> = _weakBlowState

    private val _strongBlowState = MutableLiveData<SwitchAndSeekbarState>()
    val strongBlowState: LiveData<SwitchAndSeekbarState> = _strongBlowState

    private val _tiltState = MutableLiveData<SwitchAndSeekbarState>()
    val tiltState: LiveData<SwitchAndSeekbarState> = _tiltState

    private val _motionState = MutableLiveData<SwitchAndSeekbarState>()
    val motionState: LiveData<SwitchAndSeekbarState> = _motionState

    private val _active = MutableLiveData<Boolean>()
    val activeState: LiveData<Boolean> = _active

    /**
     * This starts all five reads at once without waiting for any of them. Each one updates only
     * its own LiveData, so the rows can finish in any order, and an error in one row leaves the
     * others unchanged.
     */
    private fun checkAll() {
        checkSensorState()
        checkWeakBlowState()
        checkStrongBlowState()
        checkTiltState()
        checkMotionState()
    }

    /**
     * Turning the switch off sends position 0 with disable set, and the write then sends a raw 0
     * without calling the formatter. For example, setMotionLevel(false, 7) sends 0, while
     * setMotionLevel(true, 7) sends MotionSensorFormatter.dataFromPosition(7, firmwareRanges).
     */
    fun setMotionLevel(on: Boolean, data: Int) {
        setMotionPosition(position = if (on.not()) 0 else data, disable = !on)
    }

    fun setStrongBlowLevel(on: Boolean, data: Int) {
        setStrongBlowPosition(position = if (on.not()) 0 else data, disable = !on)
    }

    fun setTiltLevel(on: Boolean, data: Int) {
        setTiltPosition(position = if (on.not()) 0 else data, disable = !on)
    }

    fun setWeakBlowLevel(on: Boolean, data: Int) {
        setWeakBlowPosition(position = if (on.not()) 0 else data, disable = !on)
    }

    /**
     * refresh and reload behave the same way: both start a full reread through checkAll.
     */
    fun refresh() = checkAll()
    fun reload() = checkAll()

    fun setSensorEnabled(enable: Boolean) {
        // The 15 second timeout applies only to this call and to checkSensorState. When it
        // expires, an error is raised, the error callback runs, and the option shows ERROR.
        d.add(accelerometerOptions
            .setAccelerometer(deviceId, enable)
            .timeout(15L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _sensorOptionState.value = OptionState.LOADING
            }
            .subscribe(
                {
                    // The device's reply, not the requested value, decides both the option state
                    // and activeState. A reply of NA shows OFF and makes activeState false.
                    _sensorOptionState.value = it.toOptionState()
                    it.updateActive()
                },
                {
                    // On an error, activeState keeps its previous value. Only the option row
                    // changes, to ERROR.
                    _sensorOptionState.value = OptionState.ERROR
                }
            ))
    }

    fun checkSensorState() {
        d.add(accelerometerOptions
            .getAccelerometer(deviceId)
            .timeout(15L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _sensorOptionState.value = OptionState.LOADING
            }
            .subscribe(
                {
                    _sensorOptionState.value = it.toOptionState()
                    it.updateActive()
                },
                {
                    _sensorOptionState.value = OptionState.ERROR
                }
            ))
    }

    /*  Only whether a value is bigger than 0 matters for the
        switch state, not the exact value. */

    fun checkWeakBlowState() {
        d.add(accelerometerOptions
            .getWeakPunch(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _weakBlowState.value = SwitchAndSeekbarState(OptionState.LOADING)
                progressState.retain()
            }
            .withProgress()
            .subscribe(
                {
                    // A raw value of 0 or less gives OFF. Any positive value gives ON, and the
                    // position comes from WeakBlowSensorFormatter. The seekbar range also comes
                    // from firmwareRanges, so it follows the same firmware version as the
                    // conversion.
                    _weakBlowState.value = SwitchAndSeekbarState(OptionState.fromBoolean(it > 0),
                            WeakBlowSensorFormatter.positionFromData(it, firmwareRanges),
                            firmwareRanges.weakShockSensorRange)
                },
                {
                    _weakBlowState.value = SwitchAndSeekbarState(OptionState.ERROR)
                }
            ))
    }

    fun checkStrongBlowState() {
        d.add(accelerometerOptions
            .getStrongPunch(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _strongBlowState.value = SwitchAndSeekbarState(OptionState.LOADING)
                progressState.retain()
            }
            .withProgress()
            .subscribe(
                {
                    // Unlike the other three levels, this one skips the formatter when the value
                    // is not positive and uses position 0 directly. For example, a raw 0 gives OFF
                    // at position 0.
                    _strongBlowState.value =
                            SwitchAndSeekbarState(
                                    OptionState.fromBoolean(it > 0),
                                    if (it > 0) StrongBlowSensorFormatter.positionFromData(it, firmwareRanges) else 0,
                                    firmwareRanges.strongShockSensorRange)
                },
                { _strongBlowState.value = SwitchAndSeekbarState(OptionState.ERROR) }
        ))
    }

    fun checkTiltState() {
        d.add(accelerometerOptions
            .getTilt(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _tiltState.value = SwitchAndSeekbarState(OptionState.LOADING)
                progressState.retain()
            }
            .withProgress()
            .subscribe(
                {
                    // The read has no timeout, so LOADING and the progress hold last until the
                    // gateway replies or the ViewModel is cleared.
                    _tiltState.value = SwitchAndSeekbarState(OptionState.fromBoolean(it > 0),
                            TiltSensorFormatter.positionFromData(it, firmwareRanges),
                            firmwareRanges.tiltSensorRange)
                },
                {
                    _tiltState.value = SwitchAndSeekbarState(OptionState.ERROR)
                }
            ))
    }

    fun checkMotionState() {
        d.add(accelerometerOptions
            .getMotion(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _motionState.value = SwitchAndSeekbarState(OptionState.LOADING)
                progressState.retain()
            }
            .withProgress()
            .subscribe(
                    {
                        _motionState.value = SwitchAndSeekbarState(OptionState.fromBoolean(it > 0),
                                MotionSensorFormatter.positionFromData(it, firmwareRanges),
                                firmwareRanges.motionSensorRange)
                    },
                    {
                        _motionState.value = SwitchAndSeekbarState(OptionState.ERROR)
                    }
            ))
    }

    /**
     * NA is treated as OFF, not as an error. Any OutputState value not listed here maps to ERROR.
     */
    private fun OutputState.toOptionState(): OptionState {
        return when (this) {
            OutputState.ON -> OptionState.ON
            OutputState.OFF -> OptionState.OFF
            OutputState.NA -> OptionState.OFF
            else -> OptionState.ERROR
        }
    }

    /**
     * Only ON makes the accelerometer count as active. OFF, NA and any other value give false.
     */
    private fun OutputState.updateActive() {
        _active.value = when (this) {
            OutputState.ON -> true
            else -> false
        }
    }

    // Releases the progress hold taken when the request was subscribed.
    private fun <T> Single<T>.withProgress(): Single<T> =
            doFinally { progressState.release() }

    /**
     * This shows the value the device sends back, not the requested position. If the device clamps
     * or rounds the value, the slider jumps to the stored level. The write has no timeout and
     * takes no progress hold.
     */
    fun setWeakBlowPosition(position: Int, disable: Boolean = false) {

        // When disable is true, the raw value is 0, which the read logic treats as OFF. Otherwise
        // the position is converted with the current firmware ranges.
        d.add(accelerometerOptions
            .setWeakPunch(deviceId, if (disable) 0 else WeakBlowSensorFormatter.dataFromPosition(position, firmwareRanges))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _weakBlowState.value = SwitchAndSeekbarState(OptionState.LOADING) }
            .subscribe(
                 {
                     _weakBlowState.value =
                     SwitchAndSeekbarState(
                             OptionState.fromBoolean(it > 0),
                             WeakBlowSensorFormatter.positionFromData(it, firmwareRanges),
                             firmwareRanges.weakShockSensorRange)
                 },
                    { _weakBlowState.value = SwitchAndSeekbarState(OptionState.ERROR) }
            ))
    }

    /**
     * This works like setWeakBlowPosition but uses the tilt formatter and the tilt range. A
     * returned value that is not positive turns the tilt switch OFF.
     */
    fun setTiltPosition(position: Int, disable: Boolean = false) {

        d.add(accelerometerOptions
            .setTilt(deviceId, if (disable) 0 else  TiltSensorFormatter.dataFromPosition(position, firmwareRanges))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _tiltState.value = SwitchAndSeekbarState(OptionState.LOADING) }
            .subscribe(
                    {
                        _tiltState.value = SwitchAndSeekbarState(OptionState.fromBoolean(it > 0),
                                TiltSensorFormatter.positionFromData(it, firmwareRanges),
                                firmwareRanges.tiltSensorRange)
                    },
                    {
                        _tiltState.value = SwitchAndSeekbarState(OptionState.ERROR)
                    }
            ))
    }

    /**
     * Unlike checkStrongBlowState, this success branch passes every returned value to the
     * formatter, including 0. The two paths can therefore give different positions for the same
     * raw 0.
     */
    fun setStrongBlowPosition(position: Int, disable: Boolean = false) {

        d.add(accelerometerOptions
                .setStrongPunch(deviceId, if (disable) 0 else StrongBlowSensorFormatter.dataFromPosition(position, firmwareRanges))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _strongBlowState.value = SwitchAndSeekbarState(OptionState.LOADING) }
                .subscribe(
                        {
                            _strongBlowState.value =
                                    SwitchAndSeekbarState(
                                            OptionState.fromBoolean(it > 0),
                                            StrongBlowSensorFormatter.positionFromData(it, firmwareRanges),
                                            firmwareRanges.strongShockSensorRange)
                        },
                        { _strongBlowState.value = SwitchAndSeekbarState(OptionState.ERROR) }
        ))
    }

    /**
     * This works like the other level writes: a returned value of 0 or less turns the switch OFF,
     * and the position and range come from the motion formatter and firmwareRanges.
     */
    fun setMotionPosition(position: Int, disable: Boolean = false) {
        d.add(accelerometerOptions
                .setMotion(deviceId, if(disable) 0 else MotionSensorFormatter.dataFromPosition(position, firmwareRanges))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _motionState.value = SwitchAndSeekbarState(OptionState.LOADING) }
                .subscribe(
                        {
                            _motionState.value = SwitchAndSeekbarState(OptionState.fromBoolean(it > 0),
                                    MotionSensorFormatter.positionFromData(it, firmwareRanges),
                                    firmwareRanges.motionSensorRange)
                        },
                        {
                            _motionState.value = SwitchAndSeekbarState(OptionState.ERROR)
                        }
                ))
    }

    // The slider was released: its position is written as the level, which switches the level on.
    fun setWeakBlowProgress(position: Int) = setWeakBlowPosition(position)
    /**
     * Like setWeakBlowProgress, these call the write with disable left false, so even position 0
     * goes through the formatter.
     */
    fun setStrongBlowProgress(position: Int) = setStrongBlowPosition(position)
    fun setTiltProgress(position: Int) = setTiltPosition(position)
    fun setMotionProgress(position: Int) = setMotionPosition(position)

    // A row's refresh button rereads only that setting from the device.
    fun loadSensorState() = checkSensorState()
    fun loadWeakBlowState() = checkWeakBlowState()
    fun loadStrongBlowState() = checkStrongBlowState()
    fun loadTiltState() = checkTiltState()
    /**
     * This rereads only the motion level, in the same way as the load methods above.
     */
    fun refreshMotion() = checkMotionState()
}
