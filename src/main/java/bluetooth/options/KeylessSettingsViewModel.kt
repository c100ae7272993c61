/*
 * Backs the keyless settings screen of a Bluetooth device: an authorisation threshold slider with
 * calibration tags, pairing mode and authorisation type texts, and several on/off rows. Reads
 * retain progressStateUtil when subscribed and release it in doFinally, and progressStateUtil
 * drives refreshEnabled through setRefreshEnabled; the mode, type and threshold writes skip that
 * count. Calibration combines a long-lived tag stream, held in subscription, with rssiState, which
 * only the threshold read and write fill. One-shot calls sit in disposables, and navigateToBack
 * and onCleared tear down both.
 */
package bluetooth.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.api.AntiCarJackStateApi
import app.device.api.OutputStateApi
import app.device.api.RelayStateApi
import app.device.api.SettingApi
import arguments.StartScreenModel
import bluetooth.ConnectionLostSource
import app.device2.QuarizoThresholdGateway
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.customviews.CellOptionSlider
import bluetooth.devices.ConfigRepository2
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.factory.DeviceStateRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import authmode.DeviceMode
import model.NamedCounter
import app.navigation2.Navigator
import app.device5.NotifierEvent
import app.device5.OptionState
import app.device5.StatusState as OptionTextState
import alarm.protocol.ButtonIndex
import alarm.protocol.OutputState
import app.obvavan.MacInfoScreen
import app.obvavan.MacLogScreen
import app.bluetooth.settings.BluetoothSettingsViewModel
import app.bluetooth.settings.SessionManager2
import settings2.SmartRegType
import com.alrorio.author.connect.features.bluetooth.options.presentation.IglaDevicesRootBluetoothSettingsViewModel
import app.belvenia.index
import app.belvenia.name
import app.belvenia.rssi
import app.devicename.DeviceNameResolverBuilder

/**
 * Which API feeds which row: OutputStateApi drives wireAuthState, RelayStateApi invertOutputState,
 * AntiCarJackStateApi accessUnlockState, SettingApi the secondary text, DeviceStateRepository the
 * primary text, QuarizoThresholdGateway the slider and tags, and ConfigRepository2 the low battery
 * row.
 */
class KeylessSettingsViewModel(
    override val sessionManager: SessionManager2,
    override val supportManager: SupportManager,
    override val onboardingManager: OnboardingManager,
    override val deviceMacAddress: String,
    override val connectionCloseUseCase: ConnectionLostSource,
    override val navigator: Navigator,
    private val smartphoneAuthModeUseCase: DeviceStateRepository,
    private val authorizationTypeUseCase: SettingApi,
    private val externalWireAuthorizationManagementUseCase: OutputStateApi,
    private val accessUnlockIndicationUseCase: RelayStateApi,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val invertAnalogLockOutputUseCase: AntiCarJackStateApi,
    private val authThresholdGateway: QuarizoThresholdGateway,
    private val keyfobsLowBatteryNotificationSettingUseCase: ConfigRepository2
) : BluetoothSettingsViewModel(
    sessionManager,
    supportManager,
    onboardingManager,
    deviceMacAddress,
    connectionCloseUseCase,
    navigator
) {

    /**
     * Published only by applyCalibrationSlots; the threshold read and write change rssiState but
     * do not republish this.
     */
    private val calibrationState = MutableLiveData<IglaDevicesRootBluetoothSettingsViewModel.CalibrationState>()
    val calibrationStateLive: LiveData<IglaDevicesRootBluetoothSettingsViewModel.CalibrationState> get() = calibrationState

    /**
     * Replaced wholesale on each tag emission; empty until the first one.
     */
    private var validCalibrationTags = emptyArray<NotifierEvent>()

    /**
     * LOADING during a threshold read or write, LOADED after success, ERROR only after a failed
     * read; a failed write returns to LOADED.
     */
    private val sliderState = MutableLiveData<CellOptionSlider.SliderState>()
    val sliderStateLive: LiveData<CellOptionSlider.SliderState> get() = sliderState

    /**
     * Null until a threshold read or write succeeds; applyCalibrationSlots treats null as no
     * threshold.
     */
    private val rssiState = MutableLiveData<Int>()
    val rssiStateLive: LiveData<Int> get() = rssiState

    /**
     * Pairing mode label from DeviceStateRepository; OptionTextState is an alias of StatusState.
     */
    private val primaryTextState = MutableLiveData<OptionTextState>()
    val primaryTextStateLive: LiveData<OptionTextState> get() = primaryTextState

    /**
     * Authorisation type title from SettingApi.
     */
    private val secondaryTextState = MutableLiveData<OptionTextState>()
    val secondaryTextStateLive: LiveData<OptionTextState> get() = secondaryTextState

    private val wireAuthState = MutableLiveData<OptionState>()
    val wireAuthStateLive: LiveData<OptionState> get() = wireAuthState

    private val invertOutputState = MutableLiveData<OptionState>()
    val invertOutputStateLive: LiveData<OptionState> get() = invertOutputState

    private val accessUnlockState = MutableLiveData<OptionState>()
    val accessUnlockStateLive: LiveData<OptionState> get() = accessUnlockState

    private val additionalOptionState = MutableLiveData<OptionState>()
    val additionalOptionStateLive: LiveData<OptionState> get() = additionalOptionState

    private val disposables = CompositeDisposable()

    /**
     * Gets setRefreshEnabled as its callback, so only the retain and release calls below change
     * refreshEnabled.
     */
    private val progressStateUtil = ProgressStateUtil(this::setRefreshEnabled)
    private val refreshEnabled = MutableLiveData<Boolean>()
    val refreshEnabledLive: LiveData<Boolean> get() = refreshEnabled

    private val readyFlag = MutableLiveData<Boolean>()
    val readyFlagLive: LiveData<Boolean> get() = readyFlag

    /**
     * Handle of the tag stream; loadCalibrationTags overwrites it on each call.
     */
    private var subscription: Disposable? = null

    /**
     * Fed from ConfigRepository2 Booleans through OptionState.fromBoolean.
     */
    private val lowBatteryState = MutableLiveData<OptionState>()
    val lowBatteryStateLive: LiveData<OptionState> get() = lowBatteryState

    /**
     * refreshEnabled always receives the negation of the value passed in, so observers see true
     * when progressStateUtil reports false.
     */
    private fun setRefreshEnabled(loading: Boolean) {
        refreshEnabled.value = !loading
    }

    /**
     * Pairs with the retain() call made when the chain is subscribed; every chain that retains
     * must also get this release, or the progress count never returns to idle.
     */
    private fun <T> Single<T>.applyRelease(): Single<T> = doFinally { progressStateUtil.release() }

    /**
     * retain() runs before the caller's action, so the count rises before the row shows its
     * placeholder.
     */
    private fun <T> Single<T>.applyRetainOnSubscribe(onSubscribe: () -> Unit): Single<T> =
        doOnSubscribe {
            progressStateUtil.retain()
            onSubscribe()
        }

    private fun showMessage(id: Int) {
        // The string resource id travels as the NamedCounter's count.
        navigator.navigate(StartScreenModel(NamedCounter(count = id)))
    }

    private fun loadCalibrationTags() {
        // The tag stream neither retains nor releases progress, so it never affects
        // refreshEnabled; its empty error handler ends the stream without any signal, leaving
        // calibrationState at its last value.
        subscription = authThresholdGateway.observeEvents(deviceMacAddress)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::applyCalibrationSlots, { })
    }

    /**
     * Shared binding for toggle options: the setter shows LOADING while the call runs, then either
     * the transformed result or ERROR. The returned handle must be added to disposables so it is
     * cancelled with the screen.
     */
    private fun <T> bindOptionState(
        single: Single<T>,
        setter: MutableLiveData<OptionState>,
        transform: (T) -> OptionState
    ): Disposable {
        // Only this helper adds subscribeOn(io); the hand-built chains below subscribe on the
        // calling thread. LOADING is posted rather than set, while results are set directly
        // because observeOn delivers them on the main thread.
        return single.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .applyRetainOnSubscribe { setter.postValue(OptionState.LOADING) }
            .applyRelease()
            .subscribe(
                { setter.value = transform(it) },
                { setter.value = OptionState.ERROR }
            )
    }

    /**
     * Keeps only events with a non-negative index, a negative RSSI and a name; for example index
     * 2, rssi -60, name "A" is kept, while rssi 0 or index -1 is dropped.
     */
    private fun applyCalibrationSlots(events: Array<NotifierEvent>) {
        validCalibrationTags = events
            .mapNotNull { event ->
                if (event.index < 0 || event.rssi >= 0 || event.name == null) null
                else event
            }
            .toTypedArray()

        // Calibration is offered only when at least one tag survives the filter and a threshold
        // has already been read into rssiState, so an empty array or a still-unread threshold
        // leaves it disabled.
        calibrationState.value = IglaDevicesRootBluetoothSettingsViewModel.CalibrationState(validCalibrationTags.isNotEmpty() && rssiState.value != null, validCalibrationTags)
    }

    /**
     * NA is shown as OFF rather than as an error; any other OutputState value becomes ERROR.
     */
    private fun mapToOptionState(state: OutputState): OptionState = when (state) {
        OutputState.ON -> OptionState.ON
        OutputState.OFF, OutputState.NA -> OptionState.OFF
        else -> OptionState.ERROR
    }

    fun getDeviceSummary(): String {
        // Builds a fresh resolver on every call and names the type of the device the session
        // manager finds for deviceMacAddress.
        return DeviceNameResolverBuilder().build().resolveName(sessionManager.findDevice(deviceMacAddress).type)
    }

    /**
     * The placeholder and retain() happen together at subscribe time, and the release is attached
     * right after, so the progress count stays balanced on both success and error.
     */
    fun loadAuthorizationType() {
        // The row shows the title resource of the returned setting, or ErrorDuration on failure.
        disposables.add(
            authorizationTypeUseCase.getSetting(deviceMacAddress)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    secondaryTextState.value = OptionTextState.PlaceholderDuration
                    progressStateUtil.retain()
                }
                .applyRelease()
                .subscribe(
                    {
                        secondaryTextState.value =
                            OptionTextState.FormattedDuration(OptionalText.StringId(it.titleRes))
                    },
                    { secondaryTextState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    fun bindExternalWireState() {
        // Reads OutputStateApi into wireAuthState; NA shows as OFF through mapToOptionState.
        disposables.add(
            bindOptionState(
                externalWireAuthorizationManagementUseCase.getOutputState(deviceMacAddress),
                wireAuthState
            ) { mapToOptionState(it) }
        )
    }

    fun bindAccessUnlockState() {
        // Reads AntiCarJackStateApi into accessUnlockState.
        disposables.add(
            bindOptionState(
                invertAnalogLockOutputUseCase.getAntiCarJackState(deviceMacAddress),
                accessUnlockState
            ) { mapToOptionState(it) }
        )
    }

    /**
     * Starts every read for the screen at once; each read retains progress on subscribe, so the
     * busy state covers all of them until the last one finishes.
     */
    fun loadAll() {
        // The tag subscription starts before the threshold read, so its first emission can find
        // rssiState still null and report calibration as unavailable until a later emission
        // arrives.
        loadCalibrationTags()
        // Unlike the tag stream, this read counts toward progress.
        loadAuthThreshold()
        bindLowBatteryState()
        loadSmartphoneAuthMode()
        loadAuthorizationType()
        bindExternalWireState()
        bindInvertOutputState()
        bindAccessUnlockState()
        bindAdditionalOptionState()
    }

    fun loadSmartphoneAuthMode() {
        // Same shape as loadAuthorizationType, but for the pairing mode, whose labelRes fills the
        // primary text.
        disposables.add(smartphoneAuthModeUseCase.getPairingMode(deviceMacAddress)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                primaryTextState.value = OptionTextState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .applyRelease()
            .subscribe(
                {
                    primaryTextState.value =
                        OptionTextState.FormattedDuration(OptionalText.StringId(it.labelRes))
                },
                {
                    primaryTextState.value = OptionTextState.ErrorDuration
                }
            ))
    }

    fun openOptionHelp() {
        // Opens MacLogScreen, whereas openTagHelp opens MacInfoScreen.
        navigator.navigate(MacLogScreen(deviceMacAddress))
    }

    fun setLowBatteryNotification(enabled: Boolean) {
        // The row shows the Boolean the write emits, mapped through fromBoolean, not the enabled
        // argument.
        disposables.add(
            bindOptionState(
                keyfobsLowBatteryNotificationSettingUseCase.writeLowBatteryNotification(deviceMacAddress, enabled),
                lowBatteryState
            ) { OptionState.fromBoolean(it) }
        )
    }

    /**
     * Read counterpart of setLowBatteryNotification; both share lowBatteryState, so whichever
     * finishes last decides the row.
     */
    fun bindLowBatteryState() {
        disposables.add(
            bindOptionState(
                keyfobsLowBatteryNotificationSettingUseCase.readLowBatteryNotification(deviceMacAddress),
                lowBatteryState
            ) { OptionState.fromBoolean(it) }
        )
    }

    fun setAdditionalOption(enabled: Boolean) {
        // Same ImmoBlockLogic calls as AutostartSettingsViewModel, but here NA shows as OFF and
        // the result lands in additionalOptionState.
        disposables.add(
            bindOptionState(
                additionalOptionUseCases.setImmoBlockLogic(deviceMacAddress, enabled),
                additionalOptionState,
            ) { mapToOptionState(it) }
        )
    }

    fun bindAdditionalOptionState() {
        disposables.add(
            bindOptionState(
                additionalOptionUseCases.getImmoBlockLogic(deviceMacAddress),
                additionalOptionState,
            ) { mapToOptionState(it) }
        )
    }

    fun setInvertOutput(enabled: Boolean) {
        // Writes RelayStateApi and shows the reply in invertOutputState; setAccessUnlock below
        // writes AntiCarJackStateApi instead.
        disposables.add(
            bindOptionState(
                accessUnlockIndicationUseCase.setRelayState(deviceMacAddress, enabled),
                invertOutputState,
            ) { mapToOptionState(it) }
        )
    }

    fun bindInvertOutputState() {
        // Reads RelayStateApi into invertOutputState.
        disposables.add(
            bindOptionState(
                accessUnlockIndicationUseCase.getRelayState(deviceMacAddress),
                invertOutputState,
            ) { mapToOptionState(it) }
        )
    }

    fun setExternalWireAuthorization(enabled: Boolean) {
        // Writes OutputStateApi; the reply, not enabled, decides what wireAuthState shows.
        disposables.add(
            bindOptionState(
                externalWireAuthorizationManagementUseCase.setOutputState(deviceMacAddress, enabled),
                wireAuthState,
            ) { mapToOptionState(it) }
        )
    }

    fun setAccessUnlock(enabled: Boolean) {
        // Writes AntiCarJackStateApi; the reply mapped through mapToOptionState decides
        // accessUnlockState.
        disposables.add(
            bindOptionState(
                invertAnalogLockOutputUseCase.setAntiCarJackState(deviceMacAddress, enabled),
                accessUnlockState,
            ) { mapToOptionState(it) }
        )
    }

    fun openTagHelp() {
        navigator.navigate(MacInfoScreen(deviceMacAddress))
    }

    /**
     * index must lie within ButtonIndex.entries; a value outside that range throws before anything
     * is written.
     */
    fun selectCalibrationOption(index: Int) {
        // The threshold written is the entry's code, not the index, and rssiState holds that code
        // once the write succeeds.
        setCalibrationRssi(ButtonIndex.entries[index].code)
    }

    /**
     * Unlike the load path, this write never calls retain(), so it leaves refreshEnabled unchanged and
     * only swaps the primary text to its placeholder.
     */
    fun setSmartphoneAuthMode(state: SmartRegType) {
        disposables.add(smartphoneAuthModeUseCase.setPairingMode(deviceMacAddress, state)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { primaryTextState.value = OptionTextState.PlaceholderDuration }
            .subscribe(
                {
                    // The label comes from the value the write emits.
                    primaryTextState.value = OptionTextState.FormattedDuration(
                        OptionalText.StringId(it.labelRes),
                    )
                },
                { primaryTextState.value = OptionTextState.ErrorDuration }
            ))
    }

    /**
     * Like setSmartphoneAuthMode, this write shows only the secondary placeholder and does not
     * touch the progress count.
     */
    fun setAuthorizationType(type: DeviceMode) {
        // The row shows the title of the value the write emits, which need not be the type passed
        // in.
        disposables.add(
            authorizationTypeUseCase.setSetting(deviceMacAddress, type)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { secondaryTextState.value = OptionTextState.PlaceholderDuration }
                .subscribe(
                    {
                        secondaryTextState.value = OptionTextState.FormattedDuration(
                            OptionalText.StringId(it.titleRes)
                        )
                    },
                    { secondaryTextState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * rssiState is filled only on success; on error it keeps its previous value, which also keeps
     * calibration disabled if no threshold was ever read.
     */
    fun loadAuthThreshold() {
        disposables.add(authThresholdGateway.readAuthThreshold(deviceMacAddress)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                sliderState.value = CellOptionSlider.SliderState.LOADING
                progressStateUtil.retain()
            }
            .applyRelease()
            .subscribe(
                {
                    rssiState.value = it
                    sliderState.value = CellOptionSlider.SliderState.LOADED
                },
                {
                    sliderState.value = CellOptionSlider.SliderState.ERROR
                }
            ))
    }

    /**
     * rssiState is updated only after the device accepts the new threshold, so the slider never
     * shows a value the device did not store.
     */
    private fun setCalibrationRssi(rssi: Int) {
        disposables.add(
            authThresholdGateway.writeAuthThreshold(deviceMacAddress, rssi)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { sliderState.value = CellOptionSlider.SliderState.LOADING }
                .subscribe(
                    {
                        rssiState.value = rssi
                        sliderState.value = CellOptionSlider.SliderState.LOADED
                    },
                    {
                        // A failed write reports the error and returns the slider to LOADED with
                        // the previous threshold, so the user can try again instead of being left
                        // in an error state.
                        showMessage(R.string.option_write_error)
                        // Assigning the current value again notifies observers, so the slider
                        // redraws at the stored threshold; if none was ever read the value stays
                        // null and nothing is sent.
                        rssiState.value?.let { rssiState.value = it }
                        sliderState.value = CellOptionSlider.SliderState.LOADED
                    }
                )
        )
    }

    /**
     * The calibration subscription is held outside disposables, so it has to be cancelled
     * separately on both exit paths; clearing it to null makes a repeated call harmless.
     */
    override fun navigateToBack() {
        disposables.clear()
        subscription?.dispose()
        subscription = null
        super.navigateToBack()
    }

    /**
     * Same teardown as navigateToBack, covering a ViewModel cleared without going through back
     * navigation.
     */
    override fun onCleared() {
        // If navigateToBack ran first these are already cleared; clearing again finds nothing to
        // cancel, and the null check skips the dispose.
        disposables.clear()
        subscription?.dispose()
        subscription = null
        super.onCleared()
    }
}
