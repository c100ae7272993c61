/*
 * Backs a settings screen for one device found by its MAC address. It exposes LiveData for a busy
 * flag, the threshold slider, the stored threshold value, the low-battery option and the
 * calibration state, and sends navigation through the inherited navigator. Reads and writes go
 * through the threshold gateway and config repository as RxJava Singles observed on the main
 * thread. Each of their disposables goes into one CompositeDisposable, while the long-running
 * event stream is held apart. refreshAll starts every load and onStop, also run by navigateToBack,
 * cancels them.
 */
package app.devicesettings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bluetooth.settings.BluetoothSettingsViewModel
import app.bluetooth.settings.SessionManager2
import app.device2.QuarizoThresholdGateway
import app.obvavan.DeviceConfigScreen
import app.obvavan.DeviceInfoScreen
import app.obvavan.MacInfoScreen
import app.obvavan.MacLogScreen
import app.obvavan.MacSettingsScreen
import app.navigation2.Navigator
import arguments.StartScreenModel
import bluetooth.ConnectionLostSource
import bluetooth.devices.ConfigRepository2
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.customviews.CellOptionSlider
import app.device5.NotifierEvent
import app.device5.OptionState
import io.reactivex.Single
import model.NamedCounter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DeviceSettingsViewModel(override val sessionManager: SessionManager2,
                              override val supportManager: SupportManager,
                              override val onboardingManager: OnboardingManager,
                              override val deviceMacAddress: String,
                              override val navigator: Navigator,
                              override val connectionCloseUseCase: ConnectionLostSource,
                              private val authThresholdGateway: QuarizoThresholdGateway,
                              private val keyfobsLowBatteryNotificationSettingUseCase: ConfigRepository2
) : BluetoothSettingsViewModel(sessionManager, supportManager, onboardingManager, deviceMacAddress, connectionCloseUseCase, navigator) {
    private val busyState = MutableLiveData<Boolean>()
    val busyStateLiveData: LiveData<Boolean> = busyState
    /**
     * ProgressStateUtil reports a boolean through this callback and busyState stores its negation,
     * so busyStateLiveData shows the inverse of what the util passes.
     */
    private val progressStateUtil = ProgressStateUtil {
        busyState.value = !it
    }
    private val calibrationState = MutableLiveData<CalibrationScreenState>()
    val calibrationStateLiveData: LiveData<CalibrationScreenState> = calibrationState

    private val sliderState = MutableLiveData<CellOptionSlider.SliderState>()
    val sliderStateLiveData: LiveData<CellOptionSlider.SliderState> = sliderState

    private val rssiState = MutableLiveData<Int>()
    val rssiStateLiveData: LiveData<Int> = rssiState

    private val toggleState = MutableLiveData<Boolean>();
    val toggleStateLiveData: LiveData<Boolean> = toggleState
    private val tagState = MutableLiveData<OptionState>()
    val tagStateLiveData: LiveData<OptionState> 
        get() = tagState

    /**
     * Looked up once when the view model is built; deviceAddress, deviceInfoText and the
     * navigation targets all read this snapshot rather than a fresh lookup.
     */
    private val connectionInfo = sessionManager.findDevice(deviceMacAddress)
    private val deviceAddress
        get() = connectionInfo.bluetoothDevice.address
    val deviceInfoText
        get() = connectionInfo.type.displayName
    val isConnected
        // True while the session still lists this device (findDevice throws once it is gone).
        get() = runCatching { sessionManager.findDevice(deviceAddress) }.isSuccess
    class CalibrationScreenState(val canCalibrate:Boolean, val keyfobs: Array<NotifierEvent>)
    fun calibrate(value: Int) {
        calibrateTag(value)
    }

    fun openCalibrationScreen() {
        navigator.navigate(DeviceInfoScreen(connectionInfo))
    }
    fun openDeviceDetails() {
        navigator.navigate(MacLogScreen(deviceAddress))
    }
    fun openTagSettings() {
        navigator.navigate(MacInfoScreen(deviceAddress))
    }

    fun setQuarizoLowBatteryNotification(isChecked: Boolean) {
        // Writes the option and maps the returned Boolean into tagState through subscribeToState,
        // so tagState goes to LOADING, then to the mapped result or ERROR.
        disposables.add(subscribeToState(keyfobsLowBatteryNotificationSettingUseCase.writeLowBatteryNotification(deviceAddress, isChecked), tagState){ OptionState.fromBoolean(it) });
    }
    fun openDetailsScreen() {
        navigator.navigate(DeviceConfigScreen(connectionInfo))
    }

    fun openTagFinder() {
        navigator.navigate(MacSettingsScreen(deviceAddress))
    }


    /**
     * Reads the stored threshold into rssiState; unlike calibrateTag this path is wrapped by
     * retainOnSubscribe and releaseOnFinish, so busyState covers it.
     */
    fun loadRssi() {
        disposables.add((authThresholdGateway.readAuthThreshold(deviceAddress)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .let {
                retainOnSubscribe(it) {
                    sliderState.value = CellOptionSlider.SliderState.LOADING
                }
            }
            .let(::releaseOnFinish)
            .subscribe({
                 rssiState.value = it
                sliderState.value = CellOptionSlider.SliderState.LOADED
            }, {
                sliderState.value = CellOptionSlider.SliderState.ERROR
            })
                ))
    }
    private fun<T> subscribeToState(single: Single<T>, state: MutableLiveData<OptionState>, mapping: (T) -> OptionState): Disposable {
        // Work runs on the io scheduler and results return on the main thread, where the setValue
        // calls below are allowed.
        return single.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .let { retainOnSubscribe(it) {
                // postValue is used here because doOnSubscribe runs on whichever thread calls
                // subscribe, and postValue may be called from any thread.
                state.postValue(OptionState.LOADING)
            } }
            .let(::releaseOnFinish)
            .subscribe({ state.setValue(mapping(it)) }, { state.setValue(OptionState.ERROR) })
    }
        private fun <T> releaseOnFinish(single: Single<T>): Single<T> {
        return single.doFinally {
            progressStateUtil.release()
        }
    }

        private fun <T> retainOnSubscribe(
            single: Single<T>,
            action: () -> Unit
        ): Single<T> {
        return single.doOnSubscribe {
            progressStateUtil.retain()
            action()
        }
    }
    private var calibrationSubscription: Disposable? = null
    private fun loadKeyfobs() {
        // Disposing the previous stream first keeps at most one event subscription alive, so
        // repeated calls do not stack listeners.
        calibrationSubscription?.dispose()
        calibrationSubscription =  authThresholdGateway.observeEvents(deviceAddress).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            updateKeyfobs(it)
        }, { })
    }
    private var keyfobs: Array<NotifierEvent> = arrayOf();
    private fun updateKeyfobs(it: Array<NotifierEvent>) {
        // keep only keyfobs with a valid id, a negative signal level and a known address
        keyfobs = it.mapNotNull {
            // Example: an entry with minor 3, major -60 and a kind is kept, while major 0, minor
            // -1 or a null kind drops it.
            if(it.minor < 0 || it.major >= 0 || it.kind == null)null
            else it
        }.toTypedArray()
        // Calibration needs at least one quarizo that passes the filter and a threshold already in
        // rssiState. If keyfobs arrive before loadRssi succeeds, this stays false until the next
        // quarizo update.
        val canCalibrate = keyfobs.isNotEmpty() && rssiState.value != null
        // A new state object is set on every event, even when the filtered list has not changed.
        calibrationState.value = CalibrationScreenState(canCalibrate, keyfobs)
    }

    private fun showMessageDialog(m: Int) {
        // The string resource id is passed as the NamedCounter count.
        navigator.navigate(StartScreenModel(NamedCounter(count = m)));
    }

    private fun calibrateTag(f: Int) {
        // Not wrapped by retainOnSubscribe or releaseOnFinish, so a write changes only the slider
        // state and leaves busyState alone.
        disposables.add(authThresholdGateway.writeAuthThreshold(deviceAddress, f)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                sliderState.value = CellOptionSlider.SliderState.LOADING
            }
            .subscribe({
                // The written value becomes the stored one, which lets updateKeyfobs allow
                // calibration on its next event.
                rssiState.value = f
                sliderState.value = CellOptionSlider.SliderState.LOADED
            }, {
                showMessageDialog(R.string.option_write_error)
                // re-emit the last stored value so the slider returns to it
                rssiState.value?.let { rssiState.value = it }
                // After a failed write the slider goes back to LOADED rather than ERROR, once the
                // error screen has been opened.
                sliderState.value = CellOptionSlider.SliderState.LOADED
            }))
    }

    fun loadQuarizoLowBatteryState() {
        disposables.add(subscribeToState(keyfobsLowBatteryNotificationSettingUseCase.readLowBatteryNotification(deviceAddress), tagState){ OptionState.fromBoolean(it)});
    }

    override fun navigateToBack() {
        // Subscriptions are cancelled before the inherited back navigation runs, so pending
        // results are dropped before leaving.
        onStop()
        super.navigateToBack()
    }

    fun refreshAll() {
        loadRssi()
        loadQuarizoLowBatteryState()
        loadKeyfobs()
    }
    /**
     * Declared below the methods that use it, but those methods only read it when called, after
     * construction has finished.
     */
    private val disposables = CompositeDisposable()
    /**
     * Clears the shared container, then disposes the quarizo stream separately.
     */
    fun onStop() {
        // clear leaves the container usable, so a later refreshAll can add to it; after dispose, a
        // CompositeDisposable would dispose anything added to it.
        disposables.clear()
        calibrationSubscription?.let {
            it.dispose()
            calibrationSubscription = null
        }
    }

    fun reload() {
        // refreshAll already calls loadKeyfobs, so this second call disposes that stream and
        // subscribes again.
        refreshAll()
        loadKeyfobs()
    }
}
