/*
 * Drives the safety options screen for one scanned Bluetooth device. Each option function
 * subscribes to a read or write Single addressed to that device, moves the result to the main
 * thread and publishes a LiveData state that the screen observes. Loads, plus setAnalogBlock() and
 * setImmoAuthMode(), take a hold on one shared ProgressStateUtil when they subscribe and drop it
 * in doFinally, and refreshEnabledLiveData follows that shared count. Setters that take an index
 * pick their value from the choice arrays, so each array must stay in the same order as the list
 * the screen shows. showConnectionLostDialog() starts the connection-lost listener and then
 * loadAllOptions(), and clearDisposables() cancels everything still running.
 */
package app.bluetooth.options

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bluetooth.BluetoothScanDevice
import bluetooth.ConnectionLostSource as ClosedConnectionUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.screens2.Command
import app.settings2.ConnectMode
import app.connect.dialog.AlertDialogConfig
import app.navigation2.Navigator
import app.device5.OptionState
import app.device5.StatusState as OptionTextState
import app.device5.DigitsState as OptionTimeState
import alarm.protocol.BlockMode
import alarm.protocol.ButtonSet
import alarm.protocol.ContactMode
import alarm.protocol.OutputState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.obvavan.FormScreen
import app.bluetooth.settings.SessionManager2 as BluetoothSessionManager
import settings2.AntiRobberyState
import settings2.OrangeWireType
import settings2.SmartRegType
import app.bluetooth.factory.FactoryImmoBlockUseCase as AdditionalImmobilizerUseCases
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.factory.AlarmButtonUseCase
import app.bluetooth.factory.AnalogBlockLogicTypeUseCase
import app.bluetooth.factory.AntiCarJackUseCase as AntiRobberyUseCases
import app.bluetooth.factory.ImmoAuthModeTypeUseCase
import app.bluetooth.factory.OrangeWirePurposeUseCases
import app.bluetooth.factory.ParkingTimeUseCases
import app.bluetooth.factory.ServiceModeTimeoutUseCases
import app.bluetooth.factory.SignalizationLogicUseCases
import app.bluetooth.factory.SirenSignalsUseCases
import app.bluetooth.factory.DeviceStateRepository as SmartphoneRegistrationUseCases
import app.bluetooth.factory.StartStopSystemUseCases
import app.bluetooth.factory.EngineBlockUseCase as StartTabooUseCases

/**
 * Each option has its own use case, and each load or set function touches exactly one use case and
 * one LiveData. Several use case types are imported under aliases, and the alias names are the
 * ones used throughout this class.
 */
class SafetyOptionsViewModel(
    override val navigator: Navigator,
    private val startTabooUseCases: StartTabooUseCases,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val startStopSystemUseCases: StartStopSystemUseCases,
    private val additionalSelterelUseCases: AdditionalImmobilizerUseCases,
    private val signalizationLogicUseCases: SignalizationLogicUseCases,
    private val sirenSignalsUseCases: SirenSignalsUseCases,
    private val alarmButtonUseCase: AlarmButtonUseCase,
    private val antiRobberyUseCases: AntiRobberyUseCases,
    private val smartphoneRegistrationUseCases: SmartphoneRegistrationUseCases,
    private val orangeWirePurposeUseCases: OrangeWirePurposeUseCases,
    private val serviceModeTimeoutUseCases: ServiceModeTimeoutUseCases,
    private val parkingTimeUseCases: ParkingTimeUseCases,
    private val immoAuthModeTypeUseCase: ImmoAuthModeTypeUseCase,
    private val analogBlockLogicTypeUseCase: AnalogBlockLogicTypeUseCase,
    private val closedConnectionUseCase: ClosedConnectionUseCase,
    private val featureManager: FeatureToggleManager,
    private val bluetoothSessionManager: BluetoothSessionManager,
    private val device: BluetoothScanDevice,
) : BaseViewModel(navigator) {

    /**
     * Holds every subscription this class starts; clearDisposables() empties it, and later loads
     * or writes can still add to it.
     */
    private val disposables = CompositeDisposable()

    // Progress visibility is published as the inverse of the reported state.
    private val progressState = ProgressStateUtil { value -> refreshEnabledState.value = !value }

    /**
     * Switch rows hold LOADING while a call is pending, then the OutputState the device reports,
     * mapped through toOptionState().
     */
    private val tabooState = MutableLiveData<OptionState>()
    private val additionalOptionState = MutableLiveData<OptionState>()
    private val startStopState = MutableLiveData<OptionState>()
    private val selterelState = MutableLiveData<OptionState>()
    private val signalizationState = MutableLiveData<OptionState>()
    private val sirenState = MutableLiveData<OptionState>()

    /**
     * Time rows hold the DigitsState the device returns, or Sending while a call is pending and
     * ErrorSaving after a failure.
     */
    private val serviceModeState = MutableLiveData<OptionTimeState>()
    private val parkingTimeState = MutableLiveData<OptionTimeState>()

    /**
     * Text rows go from PlaceholderDuration while pending to FormattedDuration with a label, or to
     * ErrorDuration on failure. A load and a write of the same option share one field, so the
     * answer that arrives last wins.
     */
    private val alarmButtonState = MutableLiveData<OptionTextState>()
    private val antiRobberyState = MutableLiveData<OptionTextState>()
    private val smartphoneState = MutableLiveData<OptionTextState>()
    private val orangeWireState = MutableLiveData<OptionTextState>()
    private val immoAuthModeState = MutableLiveData<OptionTextState>()
    private val analogBlockState = MutableLiveData<OptionTextState>()

    /**
     * Only progressState's callback writes this field; no load or write sets it directly.
     */
    private val refreshEnabledState = MutableLiveData<Boolean>()

    /**
     * These are read-only views of the private mutable fields, so only this class can change what
     * the screen shows.
     */
    val tabooLiveData: LiveData<OptionState> = tabooState
    val additionalOptionLiveData: LiveData<OptionState> = additionalOptionState
    val startStopLiveData: LiveData<OptionState> = startStopState
    val selterelLiveData: LiveData<OptionState> = selterelState
    val signalizationLiveData: LiveData<OptionState> = signalizationState
    val sirenLiveData: LiveData<OptionState> = sirenState

    val serviceModeLiveData: LiveData<OptionTimeState> = serviceModeState
    val parkingTimeLiveData: LiveData<OptionTimeState> = parkingTimeState

    val alarmButtonLiveData: LiveData<OptionTextState> = alarmButtonState
    val antiRobberyLiveData: LiveData<OptionTextState> = antiRobberyState
    val smartphoneLiveData: LiveData<OptionTextState> = smartphoneState
    val orangeWireLiveData: LiveData<OptionTextState> = orangeWireState
    val immoAuthModeLiveData: LiveData<OptionTextState> = immoAuthModeState
    val analogBlockLiveData: LiveData<OptionTextState> = analogBlockState

    /**
     * This changes only when progress holds are taken or dropped, that is, during loads,
     * setAnalogBlock() and setImmoAuthMode().
     */
    val refreshEnabledLiveData: LiveData<Boolean> = refreshEnabledState

    /**
     * The order of this array is the order of the choices on screen. setAntiRobberyOption(0)
     * writes ON, 1 writes OFF and 2 writes SUPER. The getter builds a new array on each access.
     */
    val antiRobberyStates: Array<AntiRobberyState>
        get() = arrayOf(AntiRobberyState.ON, AntiRobberyState.OFF, AntiRobberyState.SUPER)

    /**
     * Uses the declaration order of ContactMode, so reordering that enum changes which value each
     * index in setAnalogBlock() writes.
     */
    val analogBlockLogicTypes: Array<ContactMode>
        get() = ContactMode.values()

    /**
     * Only two choices can be picked, so setOrangeWireOption() accepts index 0 or 1 only.
     */
    val orangeWirePurposes: Array<OrangeWireType>
        get() = arrayOf(OrangeWireType.BUZZER, OrangeWireType.AUTH)

    /**
     * SLAVE is left out of the choices, so it can be read and labelled but never written through
     * setImmoAuthMode(). Index 0 is MULTI, 1 is STEP_BY_STEP and 2 is DOUBLE.
     */
    val immoAuthModes: Array<BlockMode>
        get() = arrayOf(BlockMode.MULTI, BlockMode.STEP_BY_STEP, BlockMode.DOUBLE)

    /**
     * NA is shown as OFF, not as an error. Any other OutputState value becomes ERROR.
     */
    private fun OutputState.toOptionState(): OptionState = when (this) {
        // The when ends in else, so a new OutputState value shows ERROR instead of stopping
        // compilation.
        OutputState.ON -> OptionState.ON
        OutputState.OFF -> OptionState.OFF
        OutputState.NA -> OptionState.OFF
        else -> OptionState.ERROR
    }

    /**
     * This when lists every ContactMode without else, so a new contact mode needs a label here
     * before the code compiles, and analogBlockLogicTypes will also offer that mode without
     * further changes.
     */
    @StringRes
    private fun ContactMode.labelRes(): Int = when (this) {
        ContactMode.NORMAL_CLOSED -> R.string.igla_security_settings_analog_block_logic_normally_closed
        ContactMode.NORMAL_OPENED -> R.string.igla_security_settings_analog_block_logic_normally_opened
    }

    /**
     * All four BlockMode values are listed without else, so any mode the device reports can be
     * labelled.
     */
    @StringRes
    private fun BlockMode.labelRes(): Int = when (this) {
        BlockMode.MULTI -> R.string.igla_security_settings_immo_auth_mode_multi_title
        BlockMode.SLAVE -> R.string.igla_security_settings_immo_auth_mode_slave_title
        BlockMode.STEP_BY_STEP -> R.string.igla_security_settings_immo_auth_mode_step_by_step_title
        BlockMode.DOUBLE -> R.string.igla_security_settings_immo_auth_mode_double_title
    }

    /**
     * doFinally runs after success, after error, and after disposal, so the progress count drops
     * even when clearDisposables() cancels a load. Place it after observeOn so the release happens
     * on the main thread.
     */
    private fun <T> Single<T>.withProgress(): Single<T> =
        doFinally { progressState.release() }

    /**
     * Call this on the main thread. doOnSubscribe runs on the thread that subscribes and sets
     * LiveData values directly.
     */
    fun loadSelterel() {
        // The operators run in this order. observeOn comes first, so both callbacks and the
        // doFinally release run on the main thread. doOnSubscribe comes after it, so the row shows
        // LOADING and the hold is taken on the thread that calls subscribe.
        disposables.add(
            additionalSelterelUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    selterelState.value = OptionState.LOADING
                    // This hold is matched by the release in withProgress(), which sits downstream
                    // of this doOnSubscribe and so covers success, failure and disposal.
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { selterelState.value = it.toOptionState() },
                    { selterelState.value = OptionState.ERROR },
                )
        )
    }

    /**
     * index must lie within antiRobberyStates. An index outside it throws
     * ArrayIndexOutOfBoundsException before anything is subscribed. Writes do not show the shared
     * progress indicator.
     */
    fun setAntiRobberyOption(index: Int) {
        // state.labelRes is a property of the returned AntiRobberyState, not one of the private
        // labelRes() functions of this class, which cover only ContactMode and BlockMode.
        disposables.add(
            antiRobberyUseCases.write(deviceAddress, antiRobberyStates[index])
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { antiRobberyState.value = OptionTextState.PlaceholderDuration }
                .subscribe(
                    { state -> antiRobberyState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes)) },
                    { antiRobberyState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * The text shown after success comes from the state the device returns, not from the argument.
     */
    fun setSmartphoneState(state: SmartRegType) {
        // No progress hold is taken, so writing the registration mode leaves
        // refreshEnabledLiveData unchanged.
        disposables.add(
            smartphoneRegistrationUseCases.write(deviceAddress, state)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { smartphoneState.value = OptionTextState.PlaceholderDuration }
                .subscribe(
                    { newState -> smartphoneState.value = OptionTextState.FormattedDuration(OptionalText.StringId(newState.labelRes)) },
                    { smartphoneState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    fun loadAdditionalOption() {
        // This follows the same pattern as the switch loads: LOADING and a progress hold on
        // subscribe, then the mapped OutputState or ERROR.
        disposables.add(
            additionalOptionUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    additionalOptionState.value = OptionState.LOADING
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { additionalOptionState.value = it.toOptionState() },
                    { additionalOptionState.value = OptionState.ERROR },
                )
        )
    }

    /**
     * Despite the name, this only goes back one screen.
     */
    fun openInfoScreen() {
        navigator.navigate(Command.BackCommand)
    }

    /**
     * The switch shows LOADING until the device answers. It then shows the state the device
     * returns, which may differ from isOnOff.
     */
    fun setStartStop(isOnOff: Boolean) {
        // A switch write shows LOADING on its own row only; the shared progress count, and with it
        // refreshEnabledLiveData, stays as it is.
        disposables.add(
            startStopSystemUseCases.write(deviceAddress, isOnOff)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { startStopState.value = OptionState.LOADING }
                .subscribe(
                    { startStopState.value = it.toOptionState() },
                    { startStopState.value = OptionState.ERROR },
                )
        )
    }

    /**
     * index must be 0 or 1. See orangeWirePurposes.
     */
    fun setOrangeWireOption(index: Int) {
        // A bad index throws from this function, before write() is called. On success the label
        // comes from labelRes of the OrangeWireType the device returns.
        disposables.add(
            orangeWirePurposeUseCases.write(deviceAddress, orangeWirePurposes[index])
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { orangeWireState.value = OptionTextState.PlaceholderDuration }
                .subscribe(
                    { state -> orangeWireState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes)) },
                    { orangeWireState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * The label is turned into a plain string when the result arrives. It keeps that text even if
     * the app language changes later. Every other option keeps a string resource id instead.
     */
    fun loadAlarmButton() {
        // The when covers Unset and WithId without else. Only whether a set exists is shown; the
        // id that WithId carries is never displayed.
        disposables.add(
            alarmButtonUseCase.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    alarmButtonState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { buttonSet ->
                        val label = when (buttonSet) {
                            // An Unset button set shows as "not configured".
                            ButtonSet.Unset -> {
                                // requireContext() runs inside the success callback, which
                                // observeOn has already moved to the main thread.
                                ConnectApplication.requireContext().getString(R.string.not_configured)
                            }
                            is ButtonSet.WithId -> {
                                ConnectApplication.requireContext().getString(R.string.configured)
                            }
                        }
                        // StringValue carries finished text, unlike the StringId that the other
                        // text rows pass.
                        alarmButtonState.value = OptionTextState.FormattedDuration(OptionalText.StringValue(label))
                    },
                    { alarmButtonState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    fun setTaboo(isOnOff: Boolean) {
        // The switch ends on the OutputState that write() emits, so an NA answer leaves the engine
        // block row showing OFF.
        disposables.add(
            startTabooUseCases.write(deviceAddress, isOnOff)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { tabooState.value = OptionState.LOADING }
                .subscribe(
                    { tabooState.value = it.toOptionState() },
                    { tabooState.value = OptionState.ERROR },
                )
        )
    }

    /**
     * Both parts are converted to milliseconds in Int arithmetic before the unsigned conversion.
     * For example, 5 min 30 s gives 300000 + 30000 = 330000 ms. A negative total wraps when
     * converted: -1 s becomes 4294966296.
     */
    fun setParkingTime(minutes: Int, seconds: Int) {
        // Milliseconds passed on as an unsigned 32-bit value.
        val timeMs = (minutes * 60 * 1000 + seconds * 1000).toUInt().toLong()
        // timeMs is in 0..4294967295 when the write starts. For totals below 2^32 ms, the Int wrap
        // and toUInt() cancel out: 40000 min is 2400000000 ms, which wraps to -1894967296 as an
        // Int and comes back as 2400000000 after toUInt(). On success the DigitsState from the
        // device replaces Sending unchanged.
        disposables.add(
            parkingTimeUseCases.write(deviceAddress, timeMs)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { parkingTimeState.value = OptionTimeState.Sending }
                .subscribe(
                    { state -> parkingTimeState.value = state },
                    { parkingTimeState.value = OptionTimeState.ErrorSaving },
                )
        )
    }

    fun loadAnalogBlock() {
        // The label comes from the private ContactMode.labelRes() above, so the two contact modes
        // are the only texts this row can show.
        disposables.add(
            analogBlockLogicTypeUseCase.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    analogBlockState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> analogBlockState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes())) },
                    { analogBlockState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * value indexes ContactMode.values(). This path retains progress when it subscribes and
     * releases it through withProgress().
     */
    fun setAnalogBlock(value: Int) {
        // An index outside ContactMode.values() throws from this function before write() runs.
        // This write and loadAnalogBlock() set the same analogBlockState, so whichever finishes
        // last decides the label.
        disposables.add(
            analogBlockLogicTypeUseCase.write(deviceAddress, analogBlockLogicTypes[value]).observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    analogBlockState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> analogBlockState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes())) },
                    { analogBlockState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    fun loadAntiRobbery() {
        // loadAllOptions() calls this only when isAuthorVersion() is true; otherwise the
        // anti-robbery row keeps no value.
        disposables.add(
            antiRobberyUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    antiRobberyState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> antiRobberyState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes)) },
                    { antiRobberyState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * index must lie within immoAuthModes, which has three entries.
     */
    fun setImmoAuthMode(index: Int) {
        // After success the label comes from the BlockMode the device returns, through
        // BlockMode.labelRes(). Any of the four modes can therefore appear, not only the three
        // offered in immoAuthModes.
        disposables.add(
            immoAuthModeTypeUseCase.write(deviceAddress, immoAuthModes[index]).observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    immoAuthModeState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state ->
                        immoAuthModeState.value = OptionTextState.FormattedDuration(
                            OptionalText.StringId(state.labelRes())
                        )
                    },
                    { immoAuthModeState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    fun loadImmoAuthMode() {
        // loadAllOptions() calls this for every device type and connect mode.
        disposables.add(
            immoAuthModeTypeUseCase.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    immoAuthModeState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> immoAuthModeState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes())) },
                    { immoAuthModeState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * The value stays a signed Int in milliseconds. For example, 2 min 15 s gives 120000 + 15000 =
     * 135000 ms.
     */
    fun setServiceModeTimeout(minutes: Int, seconds: Int) {
        // Unlike setParkingTime(), no unsigned conversion is applied, so the Int total is passed
        // on as it is. For example, 35792 min is 2147520000 ms, which as an Int becomes
        // -2147447296, and toLong() in the wrapper keeps that sign.
        val timeMs = minutes * 60 * 1000 + seconds * 1000
        // Sending is shown while the write is pending, and the device's DigitsState replaces it on
        // success.
        disposables.add(
            serviceModeTimeoutUseCases.write(deviceAddress, timeMs)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { serviceModeState.value = OptionTimeState.Sending }
                .subscribe(
                    { state -> serviceModeState.value = state },
                    { serviceModeState.value = OptionTimeState.ErrorSaving },
                )
        )
    }

    fun loadOrangeWire() {
        // This is reached only by a direct call, since loadAllOptions() gates it behind
        // isSirenTimeEnabled().
        disposables.add(
            orangeWirePurposeUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    orangeWireState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> orangeWireState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes)) },
                    { orangeWireState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * Each call adds a new subscription to the connection-lost stream and then reloads every
     * option. Calling it twice shows the dialog twice when the connection drops.
     */
    fun showConnectionLostDialog() {
        // No observeOn is applied here, so navigate() runs on whatever thread
        // observeConnectionLost() emits on. The listener sits in disposables, so
        // clearDisposables() stops it along with the loads.
        disposables.add(
            closedConnectionUseCase.observeConnectionLost()
                .subscribe {
                    // The positive button returns to the root screen, because the options cannot
                    // be read or written without the connection.
                    navigator.navigate(
                        FormScreen(
                            AlertDialogConfig(
                                message = ConnectApplication.requireContext().getString(R.string.bluetooth_connection_lost_message),
                                positiveButtonText = ConnectApplication.requireContext().getString(R.string.bluetooth_connection_lost_positive_button),
                                positiveAction = { popToRootFragment() }
                            )
                        )
                    )
                }
        )
        // The listener is registered before the reads start, so a drop during loading still shows
        // the dialog.
        loadAllOptions()
    }

    /**
     * While loading, this publishes Sending, and a failed read shows ErrorSaving, because it
     * reuses the states of the write path.
     */
    fun loadParkingTime() {
        // This shares parkingTimeState with setParkingTime(), so when a read and a write overlap,
        // the one that answers last is shown.
        disposables.add(
            parkingTimeUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    parkingTimeState.value = OptionTimeState.Sending
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> parkingTimeState.value = state },
                    { parkingTimeState.value = OptionTimeState.ErrorSaving }
                )
        )
    }

    /**
     * Every load here runs at once and shares one progress count. The indicator hides only after
     * the last retained load finishes. Each optional row is loaded only when its check passes, so
     * its LiveData stays empty otherwise.
     */
    fun loadAllOptions() {
        // These four switch rows load for every device. The calls start in this order, but the
        // answers can arrive in any order.
        loadTaboo()
        loadAdditionalOption()
        loadStartStop()
        loadSelterel()
        // The signalization and siren checks accept exactly the same device types, so the two rows
        // load together or not at all.
        if (isIglaTwoSlaveDevice()) {
            loadSignalization()
        }
        if (isIglaTwoAlarmDevice()) {
            loadSirenSignals()
        }
        // The panic button row depends on a feature toggle. The anti-robbery row below depends on
        // the connect mode.
        if (isPanicButtonEnabled()) {
            loadAlarmButton()
        }
        if (isAuthorVersion()) {
            loadAntiRobbery()
        }
        // The smartphone registration, immo auth mode, service mode and parking time rows load
        // without any check.
        loadSmartphoneRegistration()
        // isSirenTimeEnabled() always returns false, so the orange wire option is never loaded
        // from here.
        if (isSirenTimeEnabled()) {
            loadOrangeWire()
        }
        loadImmoAuthMode()
        // isCustomBlockEnabled() always returns false, so analog block logic is never loaded from
        // here.
        if (isCustomBlockEnabled()) {
            loadAnalogBlock()
        }
        loadServiceMode()
        loadParkingTime()
    }

    /**
     * This `when` has no else branch, so adding a ConnectMode fails compilation until the new mode
     * is decided here.
     */
    fun isAuthorVersion(): Boolean = when (ConnectMode.current()) {
        ConnectMode.AUTHOR -> true
        ConnectMode.AUTOWATCH -> false
    }

    fun isSirenTimeEnabled() = false

    fun isCustomBlockEnabled() = false

    /**
     * Every DeviceType is listed without an else branch, so a new type has to be classified before
     * the code compiles. This matches the same device set as isIglaTwoAlarmDevice().
     */
    fun isIglaTwoSlaveDevice(): Boolean = when (device.type) {
        // IGLA_X and the two IGLA2 variants return true; plain DEVICE_IGLA2 returns false.
        DeviceType.IGLA_X,
        DeviceType.DEVICE_IGLA2_ALARM,
        DeviceType.DEVICE_IGLA2_SLAVE -> true

        DeviceType.UGONA_NET,
        DeviceType.DEVICE_AUTOSTART,
        DeviceType.DEVICE_IGLA_PRO2,
        DeviceType.DEVICE_KLB2_PRO,
        DeviceType.DEVICE_KLB2,
        DeviceType.IGLA_SILVER_PRO,
        DeviceType.IGLA_SILVER,
        DeviceType.UNKNOWN,
        DeviceType.DEVICE_IGLA2 -> false
    }

    fun loadSmartphoneRegistration() {
        // observeOn is chained on the same line as read(), but the operator order matches the
        // other loads.
        disposables.add(
            smartphoneRegistrationUseCases.read(deviceAddress).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    smartphoneState.value = OptionTextState.PlaceholderDuration
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> smartphoneState.value = OptionTextState.FormattedDuration(OptionalText.StringId(state.labelRes)) },
                    { smartphoneState.value = OptionTextState.ErrorDuration }
                )
        )
    }

    /**
     * This is decided by a feature toggle, not by the device type.
     */
    fun isPanicButtonEnabled(): Boolean =
        featureManager.isFeatureEnabled(ApplicationFeature.BLUETOOTH_IGLA_PANIC_BUTTON_FEATURE)

    /**
     * This lists the same true and false sets as isIglaTwoSlaveDevice(). Changing one does not
     * change the other.
     */
    fun isIglaTwoAlarmDevice(): Boolean = when (device.type) {
        DeviceType.IGLA_X,
        DeviceType.DEVICE_IGLA2_ALARM,
        DeviceType.DEVICE_IGLA2_SLAVE -> true

        DeviceType.UGONA_NET,
        DeviceType.DEVICE_AUTOSTART,
        DeviceType.DEVICE_IGLA_PRO2,
        DeviceType.DEVICE_KLB2_PRO,
        DeviceType.DEVICE_KLB2,
        DeviceType.IGLA_SILVER_PRO,
        DeviceType.IGLA_SILVER,
        DeviceType.UNKNOWN,
        DeviceType.DEVICE_IGLA2 -> false
    }

    /**
     * Like loadParkingTime(), this uses the write-path states Sending and ErrorSaving for loading
     * and for a failed read.
     */
    fun loadServiceMode() {
        // This shares serviceModeState with setServiceModeTimeout(), so the answer that arrives
        // last is what the row keeps.
        disposables.add(
            serviceModeTimeoutUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    serviceModeState.value = OptionTimeState.Sending
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { state -> serviceModeState.value = state },
                    { serviceModeState.value = OptionTimeState.ErrorSaving }
                )
        )
    }

    fun loadSignalization() {
        // loadAllOptions() runs this only for devices that isIglaTwoSlaveDevice() accepts.
        disposables.add(
            signalizationLogicUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    signalizationState.value = OptionState.LOADING
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { signalizationState.value = it.toOptionState() },
                    { signalizationState.value = OptionState.ERROR },
                )
        )
    }

    fun setSelterel(isOnOff: Boolean) {
        // This write takes no progress hold, so the row's own LOADING is the only sign that it is
        // pending.
        disposables.add(
            additionalSelterelUseCases.write(deviceAddress, isOnOff)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { selterelState.value = OptionState.LOADING }
                .subscribe(
                    { selterelState.value = it.toOptionState() },
                    { selterelState.value = OptionState.ERROR },
                )
        )
    }

    fun loadSirenSignals() {
        // loadAllOptions() runs this only for devices that isIglaTwoAlarmDevice() accepts.
        disposables.add(
            sirenSignalsUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    sirenState.value = OptionState.LOADING
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { sirenState.value = it.toOptionState() },
                    { sirenState.value = OptionState.ERROR },
                )
        )
    }

    fun setAdditionalOption(isOnOff: Boolean) {
        // The switch ends on the state the device reports, mapped through toOptionState(), not on
        // isOnOff.
        disposables.add(
            additionalOptionUseCases.write(deviceAddress, isOnOff)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { additionalOptionState.value = OptionState.LOADING }
                .subscribe(
                    { additionalOptionState.value = it.toOptionState() },
                    { additionalOptionState.value = OptionState.ERROR },
                )
        )
    }

    fun loadStartStop() {
        // The start-stop load is one of the four that loadAllOptions() starts for every device.
        disposables.add(
            startStopSystemUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    startStopState.value = OptionState.LOADING
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { startStopState.value = it.toOptionState() },
                    { startStopState.value = OptionState.ERROR },
                )
        )
    }

    fun setSignalization(isOnOff: Boolean) {
        // The signalization switch can be written even when loadAllOptions() skipped its load;
        // this function runs no device-type check.
        disposables.add(
            signalizationLogicUseCases.write(deviceAddress, isOnOff)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { signalizationState.value = OptionState.LOADING }
                .subscribe(
                    { signalizationState.value = it.toOptionState() },
                    { signalizationState.value = OptionState.ERROR },
                )
        )
    }

    fun loadTaboo() {
        // loadAllOptions() starts this load first, and it takes the first hold on the shared
        // progress count.
        disposables.add(
            startTabooUseCases.read(deviceAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    tabooState.value = OptionState.LOADING
                    progressState.retain()
                }
                .withProgress()
                .subscribe(
                    { tabooState.value = it.toOptionState() },
                    { tabooState.value = OptionState.ERROR },
                )
        )
    }

    fun setSirenSignals(isOnOff: Boolean) {
        // The siren switch write, like the other switch writes, sets LOADING on subscribe and
        // leaves the shared progress count untouched.
        disposables.add(
            sirenSignalsUseCases.write(deviceAddress, isOnOff)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sirenState.value = OptionState.LOADING }
                .subscribe(
                    { sirenState.value = it.toOptionState() },
                    { sirenState.value = OptionState.ERROR },
                )
        )
    }

    /**
     * clear() cancels pending operations, and their doFinally releases their progress hold. The
     * container stays usable afterwards, unlike dispose().
     */
    fun clearDisposables() {
        // This also removes the connection-lost listener, so the dialog appears again only after
        // another showConnectionLostDialog() call.
        disposables.clear()
    }

    /**
     * This reads the address again on every call, from the device given at construction.
     */
    private val deviceAddress: String get() = device.bluetoothDevice.address
}
