/*
 * Reads and writes a connected device's comfort settings and exposes them to a screen as LiveData.
 * Each on/off option is fetched or written through a use case as a Single<OutputState>. That
 * Single gets a 15-second timeout and is observed on the main thread. The reply is mapped to an
 * OptionState and posted to that option's LiveData. Two speed values go the same way as Int km/h
 * readings, formatted as text. All subscriptions share one CompositeDisposable, and reads share
 * one ProgressStateUtil counter that drives loading. Settings gated by firmware 3.9 or device type
 * are read only when the checks at the bottom pass.
 */
package bluetooth.options2

import alarm.protocol.OutputState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bluetooth.settings.SessionManager2
import app.screens2.Command
import app.connect.dialog.AlertDialogConfig
import app.obvavan.FormScreen
import app.format.UnitFormatter
import app.helpers.BitUtils
import app.helpers.Measurement
import app.navigation2.Navigator
import app.settings2.SpeedUnit
import app.settings2.UnsignedIntType
import app.version.Version
import bluetooth.BluetoothScanDevice
import bluetooth.ConnectionLostSource
import bluetooth.DeviceType
import bluetooth.options2.state.OptionState
import app.device5.StatusState
import bluetooth.options2.usecases.ComfortUseCases
import bluetooth.options2.usecases.HandsFreeComfortUseCases
import bluetooth.options2.usecases.IgnitionUnlockRepository
import bluetooth.options2.usecases.LockBySpeedUseCases
import bluetooth.options2.usecases.MirrorsFoldingUseCases
import bluetooth.options2.usecases.OverspeedComfortUseCases
import bluetooth.options2.usecases.VentilationUseCases
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.validator.OverspeedValueValidator
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every use-case call gets the address of device, read anew through deviceAddress each time. The
 * firmware version and device type used for gating come from the same device.
 */
class ComfortViewModel(
    override val navigator: Navigator,
    private val mirrorsFoldingUseCases: MirrorsFoldingUseCases,
    private val comfortUseCases: ComfortUseCases,
    private val ventilationUseCases: VentilationUseCases,
    private val lockBySpeedUseCases: LockBySpeedUseCases,
    private val unlockByIgnitionUseCases: IgnitionUnlockRepository,
    private val handsFreeComfortSettingsUseCases: HandsFreeComfortUseCases,
    private val overspeedComfortSettingsUseCases: OverspeedComfortUseCases,
    private val bluetoothSessionManager: SessionManager2,
    private val device: BluetoothScanDevice,
    private val connectionCloseUseCase: ConnectionLostSource,
) : BaseViewModel(navigator) {

    private val deviceAddress get() = device.bluetoothDevice.address
    /**
     * Holds every subscription this class starts. dispose calls clear, which cancels pending reads
     * and writes but leaves the container usable, so later calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads call retain when they subscribe and release when they end. The callback stores the
     * negation of the Boolean it receives into loadingMutable, so loading follows the helper's
     * state.
     */
    private val progressStateUtil = ProgressStateUtil { loadingMutable.value = !it }
    /**
     * Built on first use with the locale current at that moment and zero fraction digits, so a
     * speed is shown without a decimal part.
     */
    private val speedFormatterLazy = lazy { UnitFormatter(Locale.getDefault()).apply { setMaxFractionDigits(0) } }
    private val speedFormatter by speedFormatterLazy

    // ---- LiveData with backing fields ----

    private val mirrorsFoldingMutable = MutableLiveData<OptionState>()
    val mirrorsFoldingState: LiveData<OptionState> = mirrorsFoldingMutable

    private val comfortMutable = MutableLiveData<OptionState>()
    val comfortOptionState: LiveData<OptionState> = comfortMutable

    private val ventilationMutable = MutableLiveData<OptionState>()
    val ventilationOptionState: LiveData<OptionState> = ventilationMutable

    private val lockBySpeedMutable = MutableLiveData<OptionState>()
    val lockBySpeedOptionState: LiveData<OptionState> = lockBySpeedMutable

    private val unlockByIgnitionMutable = MutableLiveData<OptionState>()
    val unlockByIgnitionOptionState: LiveData<OptionState> = unlockByIgnitionMutable

    private val handsFreeComfortMutable = MutableLiveData<OptionState>()
    val handsFreeComfortOptionState: LiveData<OptionState> = handsFreeComfortMutable

    private val overspeedComfortMutable = MutableLiveData<OptionState>()
    val overspeedComfortOptionState: LiveData<OptionState> = overspeedComfortMutable

    private val overspeedValueMutable = MutableLiveData<StatusState>()
    val overspeedValue: LiveData<StatusState> = overspeedValueMutable
    /**
     * The last overspeed speed the device reported or accepted. It is null until a read or write
     * succeeds and keeps its old value when one fails or times out.
     */
    var overspeedValueSelection: Measurement? = null
        private set

    private val lockSpeedValueMutable = MutableLiveData<StatusState>()
    val lockSpeedValue: LiveData<StatusState> = lockSpeedValueMutable
    /**
     * The last lock (reset) speed the device reported or accepted. It is null until the first
     * success and is unchanged by errors.
     */
    var lockSpeedSelection: Measurement? = null
        private set

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable

    private val validationMessageMutable = MutableLiveData<OptionalText>()
    val validationMessage: LiveData<OptionalText> = validationMessageMutable



    /**
     * maxSpeedBytes takes the decimal length of this value, so if BitUtils.toInt yields 65535 the
     * input is limited to 5 digits.
     */
    val maxValue: Int get() = BitUtils.toInt(UnsignedIntType.UINT16.maxValue)


    // ---- Lifecycle ----

    fun dispose() {
        // Cancels in-flight requests, so their results and errors are never posted and their
        // doFinally release still runs for reads.
        disposables.clear()
    }

    /**
     * Starts every read at once without waiting for any to finish. Settings whose gate fails are
     * not requested, and their LiveData keeps whatever it held, possibly nothing.
     */
    fun refreshAll() {
        loadMirrorsFolding()
        loadComfort()
        loadVentilation()
        loadLockBySpeed()
        loadLockSpeedValue()
        if (shouldShowOverspeedComfort()) {
            loadHandsFreeComfort()
        }
        if (isFirmwareAtLeast3_9()) {
            loadOverspeedComfort()
        }
        if (isFirmwareAtLeast3_9()) {
            loadOverspeedSpeedLimit()
        }
        if (isFirmwareAtLeast3_9()) {
            loadOverspeedValue()
        }
    }

    /**
     * Subscribes to connection-lost events before refreshing, so a loss during the refresh still
     * opens the dialog. The subscription lives until dispose.
     */
    fun onConnectionClosed() {
        disposables.add(
            connectionCloseUseCase.observeConnectionLost()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Strings are resolved from the application context when the event arrives.
                    // Dismissing the dialog pops back to the root fragment.
                    val alertConfig = AlertDialogConfig(
                        message = ConnectApplication.requireContext().getString(
                            R.string.bluetooth_connection_lost_message,
                        ),
                        positiveButtonText = ConnectApplication.requireContext().getString(
                            R.string.bluetooth_connection_lost_positive_button,
                        ),
                        dismissAction = { popToRootFragment() },
                    )
                    navigator.navigate(FormScreen(alertConfig))
                },
        )
        refreshAll()
    }

    // ---- Load commands ----

    fun loadComfort() {
        loadOptionState(comfortUseCases.getComfort(deviceAddress), comfortMutable)
    }

    fun loadHandsFreeComfort() {
        loadOptionState(handsFreeComfortSettingsUseCases.getHandsFreeComfort(deviceAddress), handsFreeComfortMutable)
    }

    fun loadLockBySpeed() {
        loadOptionState(lockBySpeedUseCases.getLockBySpeed(deviceAddress), lockBySpeedMutable)
    }

    fun loadMirrorsFolding() {
        loadOptionState(mirrorsFoldingUseCases.getMirrorsFolding(deviceAddress), mirrorsFoldingMutable)
    }

    fun loadOverspeedComfort() {
        loadOptionState(overspeedComfortSettingsUseCases.getOverspeedComfort(deviceAddress), overspeedComfortMutable)
    }

    fun loadLockSpeedValue() {
        loadOptionState(unlockByIgnitionUseCases.getUnlockByIgnition(deviceAddress), unlockByIgnitionMutable)
    }

    fun loadVentilation() {
        loadOptionState(ventilationUseCases.getVentilation(deviceAddress), ventilationMutable)
    }

    fun loadOverspeedValue() {
        // The device's number is always taken as km/h. On error or after 15 seconds with no reply,
        // the field shows ErrorDuration and lockSpeedSelection is left as it was.
        disposables.add(
            overspeedComfortSettingsUseCases.getLockSpeed(deviceAddress)
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // postValue is used because doOnSubscribe runs on the subscribing thread, not
                    // necessarily the main one. The placeholder shows until a reply or error
                    // replaces it.
                    lockSpeedValueMutable.postValue(StatusState.PlaceholderDuration)
                    progressStateUtil.retain()
                }
                .doFinally { progressStateUtil.release() }
                .subscribe(
                    { value -> setLockSpeedValue(Measurement(value, SpeedUnit.KILOMETERS_PER_HOUR)) },
                    { lockSpeedValueMutable.postValue(StatusState.ErrorDuration) },
                ),
        )
    }

    /**
     * Same flow as loadOverspeedValue, but for the speed above which the warning sounds. It fills
     * overspeedValue and overspeedValueSelection.
     */
    fun loadOverspeedSpeedLimit() {
        disposables.add(
            overspeedComfortSettingsUseCases.getOverspeedSpeed(deviceAddress)
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    overspeedValueMutable.postValue(StatusState.PlaceholderDuration)
                    progressStateUtil.retain()
                }
                .doFinally { progressStateUtil.release() }
                .subscribe(
                    { value -> setOverspeedValue(Measurement(value, SpeedUnit.KILOMETERS_PER_HOUR)) },
                    { overspeedValueMutable.postValue(StatusState.ErrorDuration) },
                ),
        )
    }

    // ---- Toggle commands ----

    fun toggleUnlockByIgnition(enabled: Boolean) {
        // The LiveData shows what the device answers, not what was requested: enabling an option
        // that replies OFF shows OFF. Writes skip the progress counter, so loading is not raised
        // by a toggle.
        saveOptionState(unlockByIgnitionUseCases.setUnlockByIgnition(deviceAddress, enabled), unlockByIgnitionMutable)
    }

    fun toggleVentilation(enabled: Boolean) {
        saveOptionState(ventilationUseCases.setVentilation(deviceAddress, enabled), ventilationMutable)
    }

    fun toggleComfort(enabled: Boolean) {
        saveOptionState(comfortUseCases.setComfort(deviceAddress, enabled), comfortMutable)
    }

    fun toggleHandsFreeComfort(enabled: Boolean) {
        saveOptionState(handsFreeComfortSettingsUseCases.setHandsFreeComfort(deviceAddress, enabled), handsFreeComfortMutable)
    }

    fun toggleLockBySpeed(enabled: Boolean) {
        saveOptionState(lockBySpeedUseCases.setLockBySpeed(deviceAddress, enabled), lockBySpeedMutable)
    }

    fun toggleMirrorsFolding(enabled: Boolean) {
        saveOptionState(mirrorsFoldingUseCases.setMirrorsFolding(deviceAddress, enabled), mirrorsFoldingMutable)
    }

    fun toggleOverspeedComfort(enabled: Boolean) {
        saveOptionState(overspeedComfortSettingsUseCases.setOverspeedComfort(deviceAddress, enabled), overspeedComfortMutable)
    }

    // ---- Value setting commands ----

    fun setLockSpeed(value: Int) {
        // The validator takes text, so the Int is converted first. A result that is neither
        // OutOfBounds nor Success falls through the when, and nothing is sent or shown.
        val result = OverspeedValueValidator().validate(value.toString())
        when {
            result is OverspeedValueValidator.ValidationErrorReason.OutOfBounds -> {
                // The message gets the validator's lower and upper bounds as its two format
                // arguments.
                validationMessageMutable.postValue(
                    OptionalText.StringIdWithArgs(
                        R.string.igla_comfort_speed_over_value_validation_message,
                        result.bounds.lower,
                        result.bounds.upper,
                    ),
                )
            }

            result is Result.Success -> {
                // No retain or release here, so a submit does not change loading. On success the
                // displayed value is the one the device returns, read as km/h, which may differ
                // from value.
                disposables.add(
                    overspeedComfortSettingsUseCases.setLockSpeed(deviceAddress, value)
                        .timeout(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { lockSpeedValueMutable.postValue(StatusState.PlaceholderDuration) }
                        .subscribe(
                            { v -> setLockSpeedValue(Measurement(v, SpeedUnit.KILOMETERS_PER_HOUR)) },
                            { lockSpeedValueMutable.postValue(StatusState.ErrorDuration) },
                        ),
                )
            }
        }
    }

    /**
     * Same validation, message and write flow as setLockSpeed, applied to the overspeed speed and
     * its LiveData.
     */
    fun setOverspeedSpeed(value: Int) {
        val result = OverspeedValueValidator().validate(value.toString())
        when {
            result is OverspeedValueValidator.ValidationErrorReason.OutOfBounds -> {
                validationMessageMutable.postValue(
                    OptionalText.StringIdWithArgs(
                        R.string.igla_comfort_speed_over_value_validation_message,
                        result.bounds.lower,
                        result.bounds.upper,
                    ),
                )
            }

            result is Result.Success -> {
                disposables.add(
                    overspeedComfortSettingsUseCases.setOverspeedSpeed(deviceAddress, value)
                        .timeout(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { overspeedValueMutable.postValue(StatusState.PlaceholderDuration) }
                        .subscribe(
                            { v -> setOverspeedValue(Measurement(v, SpeedUnit.KILOMETERS_PER_HOUR)) },
                            { overspeedValueMutable.postValue(StatusState.ErrorDuration) },
                        ),
                )
            }
        }
    }

    // ---- Navigation ----

    fun navigateBack() {
        navigator.navigate(Command.BackCommand)
    }

    // The navigator is the constructor's, which overrides BaseViewModel's.

    // ---- The names the comfort screen uses ----

    val comfortState: LiveData<OptionState> get() = comfortOptionState
    val ventilationState: LiveData<OptionState> get() = ventilationOptionState
    val lockBySpeedState: LiveData<OptionState> get() = lockBySpeedOptionState
    val unlockByIgnitionState: LiveData<OptionState> get() = unlockByIgnitionOptionState
    val handsFreeComfortState: LiveData<OptionState> get() = handsFreeComfortOptionState
    val overspeedComfortState: LiveData<OptionState> get() = overspeedComfortOptionState

    /** The speed above which the warning sounds. */
    val overspeedValueState: LiveData<StatusState> get() = overspeedValue

    /** The speed at which the warning resets (the lock speed). */
    val overspeedResetValueState: LiveData<StatusState> get() = lockSpeedValue
    /**
     * Null until a reset speed has been read or written successfully. It reuses
     * lockSpeedSelection.
     */
    val overspeedResetValue: Measurement? get() = lockSpeedSelection

    val loadingFlag: LiveData<Boolean> get() = loading

    /** Digits a speed may have: those of the largest UINT16 value. */
    val maxSpeedBytes: Int get() = maxValue.toString().length

    /** Hands-free comfort needs firmware 3.9 and one of the device types of shouldShowOverspeedComfort. */
    val isHandsFreeSupported: Boolean get() = shouldShowOverspeedComfort()

    /** The speed warning (switch, speed and reset speed) needs firmware 3.9. */
    val isOverspeedSupported: Boolean get() = isFirmwareAtLeast3_9()

    /**
     * Alias kept for the screen. It clears subscriptions exactly as dispose does.
     */
    fun clearDisposables() = dispose()

    /**
     * These forward to the toggle methods, so each is a write whose displayed result is the
     * device's reply.
     */
    fun setMirrorsFolding(enabled: Boolean) = toggleMirrorsFolding(enabled)
    fun setComfort(enabled: Boolean) = toggleComfort(enabled)
    fun setVentilation(enabled: Boolean) = toggleVentilation(enabled)
    fun setLockBySpeed(enabled: Boolean) = toggleLockBySpeed(enabled)
    fun setUnlockByIgnition(enabled: Boolean) = toggleUnlockByIgnition(enabled)
    fun setHandsFreeComfort(enabled: Boolean) = toggleHandsFreeComfort(enabled)
    fun setOverspeedComfort(enabled: Boolean) = toggleOverspeedComfort(enabled)

    /** Loads the unlock-by-ignition switch (loadLockSpeedValue does that despite its name). */
    fun loadUnlockByIgnition() = loadLockSpeedValue()

    /** Loads the reset speed (loadOverspeedValue reads the lock speed despite its name). */
    fun loadOverspeedResetValue() = loadOverspeedValue()

    /**
     * Both go through OverspeedValueValidator first. An out-of-range number only posts
     * validationMessage and sends nothing.
     */
    fun submitOverspeedValue(value: Int) = setOverspeedSpeed(value)
    fun submitOverspeedResetValue(value: Int) = setLockSpeed(value)

    // ---- Helpers ----

    private fun loadOptionState(
        single: Single<OutputState>,
        target: MutableLiveData<OptionState>,
    ) {
        // Shared read pipeline for on/off options. target receives LOADING, then ON, OFF or ERROR.
        disposables.add(
            single
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    target.postValue(OptionState.LOADING)
                    // This retain is matched by the release in doFinally, which runs on success,
                    // error, timeout or disposal, so each read leaves the counter where it found
                    // it.
                    progressStateUtil.retain()
                }
                .doFinally { progressStateUtil.release() }
                .subscribe(
                    { state -> target.postValue(mapToOptionState(state)) },
                    { target.postValue(OptionState.ERROR) },
                ),
        )
    }

    /**
     * The same pipeline as loadOptionState, minus the progress counter. Toggles therefore show
     * only per-option LOADING, never the global loading flag.
     */
    private fun saveOptionState(
        single: Single<OutputState>,
        target: MutableLiveData<OptionState>,
    ) {
        disposables.add(
            single
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { target.postValue(OptionState.LOADING) }
                .subscribe(
                    { state -> target.postValue(mapToOptionState(state)) },
                    { target.postValue(OptionState.ERROR) },
                ),
        )
    }

    private fun setLockSpeedValue(value: Measurement) {
        lockSpeedSelection = value
        // value is set directly rather than through postValue because this runs after
        // observeOn(mainThread), where setValue is allowed, so the text updates at once.
        lockSpeedValueMutable.value = StatusState.FormattedDuration(
            OptionalText.StringValue(speedFormatter.format(value)),
        )
    }

    private fun setOverspeedValue(value: Measurement) {
        overspeedValueSelection = value
        overspeedValueMutable.value = StatusState.FormattedDuration(
            OptionalText.StringValue(speedFormatter.format(value)),
        )
    }

    /**
     * NA and OFF both show as OFF, and ON shows as ON. Any other OutputState shows as ERROR, the
     * same as a failed request.
     */
    private fun mapToOptionState(state: OutputState): OptionState = when (state) {
        OutputState.NA,
        OutputState.OFF,
        -> OptionState.OFF

        OutputState.ON -> OptionState.ON
        else -> OptionState.ERROR
    }

    fun isFirmwareAtLeast3_9(): Boolean {
        // Compares the session's reported version with 3.9.0, so 3.8.5 gives false while 3.9.0 and
        // 4.0.0 give true.
        return bluetoothSessionManager.getFirmwareVersion(device) >=
            Version(3, 9, 0)
    }

    fun shouldShowOverspeedComfort(): Boolean {
        val isMinVersion = bluetoothSessionManager.getFirmwareVersion(device) >=
            Version(3, 9, 0)
        // This when is an expression with no else, so every DeviceType must be listed. A new type
        // will not compile until it is placed in one of the two groups.
        val isSupportedDevice = when (device.type) {
            DeviceType.DEVICE_IGLA_PRO2,
            DeviceType.DEVICE_IGLA2_SLAVE,
            DeviceType.DEVICE_IGLA2_ALARM,
            DeviceType.IGLA_SILVER_PRO,
            DeviceType.IGLA_X,
            -> true

            DeviceType.DEVICE_IGLA2,
            DeviceType.DEVICE_KLB2,
            DeviceType.DEVICE_KLB2_PRO,
            DeviceType.DEVICE_AUTOSTART,
            DeviceType.UGONA_NET,
            DeviceType.IGLA_SILVER,
            DeviceType.UNKNOWN,
            -> false
        }
        // Both conditions must hold: firmware 3.9.0 on DEVICE_IGLA2 gives false, and firmware 3.8
        // on IGLA_X gives false too.
        return isMinVersion && isSupportedDevice
    }
}
