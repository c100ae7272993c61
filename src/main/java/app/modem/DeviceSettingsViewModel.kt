/*
 * Backs a device settings screen by sending command frames to a modem through SendCommandService
 * and turning each reply into a SettingOption published through LiveData. Each read or write
 * method first posts Unselected to its LiveData, builds a command with the device credentials and
 * a 10 second timeout, and subscribes. On the main thread it then either stores the decoded value
 * in a cached field and posts Data, or posts Selected (reads) or Hidden (writes) on failure. The
 * cached connection fields decide which command a dialog action sends and how its reply is
 * decoded; until a read has run they hold NOT_CONNECTED, so the dialogs offer pairing. A separate
 * flow compares the modem firmware version with a threshold, may send a firmware update command,
 * and reports through loading and navigationEvent.
 */
package app.modem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.Credentials
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.AutostartKeyExchangeCommand
import com.alrorio.author.connect.core.commands.AutostartKeyExchangeReply
import com.alrorio.author.connect.core.commands.AutostartKeyResetCommand
import com.alrorio.author.connect.core.commands.AutostartKeyResetReply
import com.alrorio.author.connect.core.commands.CANPairingCommand
import com.alrorio.author.connect.core.commands.CANPairingReply
import com.alrorio.author.connect.core.commands.FirmwareUpdatingCommand
import com.alrorio.author.connect.core.commands.FirmwareUpdatingReply
import com.alrorio.author.connect.core.commands.ImmoKeyResetCommand
import com.alrorio.author.connect.core.commands.ImmoKeyResetReply
import com.alrorio.author.connect.core.commands.ReadSettingCommand
import com.alrorio.author.connect.core.commands.ReadSettingReply
import com.alrorio.author.connect.core.commands.WriteSettingCommand
import com.alrorio.author.connect.core.commands.write.WriteSettingReply
import com.alrorio.author.connect.core.error.network.NoInternetException
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.model.setting.request.DeviceParamRequest
import com.alrorio.author.connect.core.model.setting.request.UpdatingDeviceParam
import com.alrorio.author.connect.core.modem.settings.UssdBalanceSmartParsingSetting
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandResponse
import com.alrorio.author.connect.core.rest.SendCommandService
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.dialog.InfoDialog
import app.model.ConnectionState
import app.model.Variant
import navigation.NavigationEvent
import setting.SettingOption
import app.settings2.CommandKind
import app.settings2.SimCardType
import app.settings2.StartupMode
import text.TextProviderBuilder
import app.version.Version

/**
 * deviceAuthInfo supplies the login and password for every command here except the firmware
 * update, which takes them from the first device of the current user.
 */
class DeviceSettingsViewModel(
    private val restProcessor: IRestProcessor,
    private val sendCommandService: SendCommandService,
    private val deviceAuthInfo: Credentials,
    private val userRepository: IUserRepository,
    private val settingsStorage: ModemSettingsStorage,
    private val modemInfoManager: ModemInfoManager
): ViewModel() {

    /**
     * Used only for the title of the Igla dialog.
     */
    private val textProvider = TextProviderBuilder().build()

    /**
     * Every subscription made here is added to this container. Once clearSubscriptions has
     * disposed it, RxJava disposes any later added subscription at once, so commands started
     * afterwards deliver nothing.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * checkFirmwareVersion sends the firmware update only when the modem version's isAtMostOrEqual
     * check against this value returns true; any other version goes to the idle state.
     */
    private val firmwareVersion = Version(1, 1, 19)

    /**
     * Only the firmware flow emits here: Loading for a BUSY or ACK reply, Dismiss on NACK,
     * INVALID_ARG or an error, and Idle from postIdleState.
     */
    private val navigationEvent = SingleNavigationEvent<NavigationEvent>()

    /**
     * Driven by setting 85: readIglaType decodes it into a StartupMode and writeIglaMode writes a
     * mode's ordinal.
     */
    private val iglaModeState = MutableLiveData<SettingOption>()

    /**
     * Driven by setting 8 through readCanMode and writeCanCommand; its Data also carries the
     * CommandKind itself, not just its label.
     */
    private val canCommandState = MutableLiveData<SettingOption>()

    /**
     * Reflects the Igla pairing state, read through Variant.Zero and changed through the Igla
     * dialog action.
     */
    private val iglaCommandState = MutableLiveData<SettingOption>()

    /**
     * Reflects the autostart pairing state, read through Variant.Alpha and changed through the
     * autostart dialog action.
     */
    private val autostartCommandState = MutableLiveData<SettingOption>()

    /**
     * True while the firmware check or update runs; cleared on completion, dismissal or idle.
     */
    private val loading = MutableLiveData<Boolean>()

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private var selectedParam: String = ""

    private var canCommandMode: CommandKind = CommandKind.CAN_COMMAND

    /**
     * Chooses between AutostartKeyResetCommand and AutostartKeyExchangeCommand, selects the
     * matching reply decoder, and sets the autostart dialog's action label.
     */
    private var autostartConnection: ConnectionState = ConnectionState.NOT_CONNECTED

    /**
     * Plays the same role for the Igla commands and dialog. parseIglaState reads it again when the
     * reply arrives, so it must still hold the value that chose the command.
     */
    private var iglaConnection = ConnectionState.NOT_CONNECTED

    private var iglaMode: StartupMode = StartupMode.DEFAULT

    /**
     * Only stored and returned through setDeviceState and getDeviceState.
     */
    private var deviceState: SimCardType = SimCardType.UNKNOWN

    /**
     * The result goes only to deviceParamListener; nothing here caches it or touches any LiveData.
     */
    fun getDeviceSetting(paramName: String, deviceParamListener: IRestProcessor.DeviceParamListener) {
        restProcessor.getDeviceSetting(
            DeviceParamRequest(deviceAuthInfo.login(), deviceAuthInfo.password(), paramName), deviceParamListener
        )
    }

    /**
     * Like getDeviceSetting, this returns whatever restProcessor returns and reports through the
     * listener.
     */
    fun updateDeviceParam(
        paramName: String, value: String, updatingParamListener: IRestProcessor.UpdatingParamListener
    ) =restProcessor.setDeviceSettingParam(
        UpdatingDeviceParam(deviceAuthInfo.login(), deviceAuthInfo.password(), paramName, value), updatingParamListener
    )


    /**
     * Toggles pairing: when cached as CONNECTED it sends ImmoKeyResetCommand to unbind, otherwise
     * CANPairingCommand to pair. Its only caller here is the action of createIglaDialog.
     */
    private fun writeIglaStateDevice(){
        iglaCommandState.value = SettingOption.Unselected
        val message = if (iglaConnection == ConnectionState.CONNECTED)
            ImmoKeyResetCommand(TIMEOUT_MILLIS.toLong()) else CANPairingCommand(TIMEOUT_MILLIS.toLong())
        val disposable = sendCommandService
            .sendCommand(SendCommandRequest(deviceAuthInfo.login(), deviceAuthInfo.password(), TIMEOUT_MILLIS, message.toByteArray()))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The exception thrown on a null or unsuccessful response is caught by RxJava
                    // and handed to the error consumer below, so every failure ends in Hidden.
                    if (it != null && it.result == RestResult.RR_SUCCESS) {
                        // Example: cached CONNECTED with a successful reset reply gives
                        // NOT_CONNECTED; a reset reply that is not a success keeps CONNECTED.
                        val state = parseIglaState(it.data())
                        setIglaConnection(state)
                        iglaCommandState.setValue(SettingOption.Data(state.stringRes))
                    } else throw NoInternetException()
                },
                {
                    timber.log.Timber.e(it)
                    iglaCommandState.setValue(SettingOption.Hidden)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Autostart counterpart of writeIglaStateDevice; its only caller here is the action of
     * createAutostartDialog.
     */
    private fun writeAutostartStateDevice(){
        autostartCommandState.setValue(SettingOption.Unselected)
        val message = if (autostartConnection == ConnectionState.CONNECTED)
            AutostartKeyResetCommand(TIMEOUT_MILLIS.toLong()) else AutostartKeyExchangeCommand(TIMEOUT_MILLIS.toLong())
        val disposable = sendCommandService
            .sendCommand(SendCommandRequest(deviceAuthInfo.login(), deviceAuthInfo.password(), TIMEOUT_MILLIS, message.toByteArray()))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // As in writeIglaStateDevice, a non-success result is thrown and ends in the
                    // error consumer, which posts Hidden.
                    if (it.result == RestResult.RR_SUCCESS) {
                        val state = parseAutostartState(it.data())
                        setAutostartConnection(state)
                        autostartCommandState.setValue(SettingOption.Data(state.stringRes))
                    } else throw NoInternetException()
                },
                {
                    timber.log.Timber.e(it)
                    autostartCommandState.value = SettingOption.Hidden
                }
            )
        disposables.add(disposable)
    }

    /**
     * No subscribeOn is applied here, so the request runs on whatever scheduler sendCommandService
     * uses. The cached iglaMode changes only after the device confirms the write.
     */
    fun writeIglaMode(value: StartupMode) {
        iglaModeState.value = SettingOption.Unselected
        // The enum ordinal is sent as one byte; for example, ordinal 2 goes out as 0x02.
        val disposable = sendWriteSetting(85L, value.ordinal)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A write that the device rejects posts Hidden, the same as a transport error,
                    // and leaves the cached mode unchanged.
                    val response = WriteSettingReply.from(it.data())
                    if (response.isSuccess) {
                        setIglaMode(value)
                        iglaModeState.setValue(SettingOption.Data(value.valueRes))
                    } else iglaModeState.setValue(SettingOption.Hidden)
                },
                {
                    iglaModeState.setValue(SettingOption.Hidden)
                    timber.log.Timber.e(it)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Same flow as writeIglaMode, but for setting 8 and the CAN command kind.
     */
    fun writeCanCommand(value: CommandKind){
        canCommandState.setValue(SettingOption.Unselected)
        val disposable = sendWriteSetting(8L, value.ordinal)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val response = WriteSettingReply.from(it.data())
                    if (response.isSuccess) {
                        setCanCommandMode(value)
                        canCommandState.setValue(SettingOption.Data(value.labelRes, value))
                    } else canCommandState.setValue(SettingOption.Hidden)
                },
                {
                    canCommandState.setValue(SettingOption.Hidden)
                    timber.log.Timber.e(it)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Kept only in local settingsStorage; nothing is sent to the modem.
     */
    fun setSmartParsingEnabled(enabled: Boolean) = settingsStorage
        .putBooleanForSetting(
            UssdBalanceSmartParsingSetting(), enabled
        )

    /**
     * Falls back to the setting's own defValue when nothing has been stored yet.
     */
    fun isSmartParsingEnabled() = settingsStorage
        .run {
            val setting = UssdBalanceSmartParsingSetting()
            return@run getBooleanForSetting(setting, setting.defValue)
        }


    /**
     * On failure this posts Selected rather than the Hidden used by writes, and the cached mode
     * keeps its previous value.
     */
    fun readIglaType(){
        iglaModeState.setValue(SettingOption.Unselected)
        val disposable = sendReadSetting(85L)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val reply = ReadSettingReply.fromData(it.data())
                    // The id check rejects a reply that belongs to a different setting, even when
                    // it reports success.
                    if (reply.getSettingId() == 85L && reply.isSuccess()) {
                        // Only the first byte of the value is decoded, which matches the single
                        // byte that writeIglaMode sends.
                        val mode = StartupMode.fromValue(reply.value().first().toInt())
                        setIglaMode(mode)
                        iglaModeState.setValue(SettingOption.Data(mode.valueRes))
                    } else iglaModeState.setValue(SettingOption.Selected)
                },
                {
                    iglaModeState.setValue(SettingOption.Selected)
                    timber.log.Timber.e(it)
                }
            )
        disposables.add(disposable)

    }

    /**
     * Reads setting 8 and decodes its first byte as a CommandKind index, mirroring
     * writeCanCommand.
     */
    fun readCanMode() {
        canCommandState.setValue(SettingOption.Unselected)
        val disposable = sendReadSetting(8L)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val reply = ReadSettingReply.fromData(it.data())
                    if (reply.getSettingId() == 8L && reply.isSuccess()) {
                        val mode = CommandKind.fromIndex(reply.value().first().toInt())
                        setCanCommandMode(mode)
                        canCommandState.setValue(SettingOption.Data(mode.labelRes, mode))
                    } else canCommandState.setValue(SettingOption.Selected)
                },
                {
                    canCommandState.setValue(SettingOption.Selected)
                    timber.log.Timber.e(it)
                }
            )
        disposables.add(disposable)

    }

    /**
     * A value of all ones means NOT_CONNECTED; any other value means CONNECTED. This only reads
     * the state; the dialog action changes it.
     */
    fun readIglaState() {
        iglaCommandState.setValue(SettingOption.Unselected)
        // firstOrError keeps only the first response; a stream that completes without one reaches
        // the error consumer.
        val disposable =
            sendReadSetting(Variant.Zero().id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .firstOrError()
                .subscribe(
                    {
                        // The try block catches the NoInternetException thrown below, and any
                        // decoding exception, so these cases post Selected without being logged.
                        try {
                            if (it != null && it.result == RestResult.RR_SUCCESS) {
                                val state = if (isSettingUnset(it.data())) ConnectionState.NOT_CONNECTED
                                else ConnectionState.CONNECTED
                                setIglaConnection(state)
                                iglaCommandState.setValue(SettingOption.Data(state.stringRes))
                            } else throw NoInternetException()
                        } catch (ex: Exception){
                            iglaCommandState.setValue(SettingOption.Selected)
                        }
                    },
                    {
                        timber.log.Timber.e(it)
                        iglaCommandState.setValue(SettingOption.Selected)
                    }
                )
        disposables.add(disposable)
    }

    /**
     * Same flow as readIglaState, for the setting with the Variant.Alpha id.
     */
    fun readAutostartState(){
        autostartCommandState.setValue(SettingOption.Unselected)
        val disposable =
            sendReadSetting(Variant.Alpha().id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .firstOrError()
                .subscribe(
                    {
                        try {
                            if (it != null && it.result == RestResult.RR_SUCCESS) {
                                val state =
                                    if (isSettingUnset(it.data())) ConnectionState.NOT_CONNECTED
                                    else ConnectionState.CONNECTED
                                setAutostartConnection(state)
                                autostartCommandState.setValue(SettingOption.Data(state.stringRes))
                            } else throw NoInternetException()
                        } catch (ex: Exception){
                            autostartCommandState.setValue(SettingOption.Selected)
                        }
                    },
                    {
                        timber.log.Timber.e(it)
                        autostartCommandState.setValue(SettingOption.Selected)
                    }
                )
        disposables.add(disposable)
    }

    /**
     * Picks the decoder that matches the command writeIglaStateDevice chose from the same field. A
     * successful reset means unbound; for pairing, only isPaired gives CONNECTED.
     */
    private fun parseIglaState(dataArray: ByteArray): ConnectionState =
        if (iglaConnection == ConnectionState.CONNECTED){
            val response = ImmoKeyResetReply.fromData(dataArray)
            if (response.isSuccess()) ConnectionState.NOT_CONNECTED
            else ConnectionState.CONNECTED
        } else {
            val response = CANPairingReply.fromData(dataArray)
            if (response.isPaired()) ConnectionState.CONNECTED
            else ConnectionState.NOT_CONNECTED
        }

    /**
     * Mirrors parseIglaState for the autostart key reset and exchange replies.
     */
    private fun parseAutostartState(dataArray: ByteArray): ConnectionState =
        if (autostartConnection == ConnectionState.CONNECTED){
            val response = AutostartKeyResetReply.fromData(dataArray)
            if (response.isSuccess()) ConnectionState.NOT_CONNECTED
            else ConnectionState.CONNECTED
        } else {
            val response = AutostartKeyExchangeReply.fromData(dataArray)
            if (response.isPaired()) ConnectionState.CONNECTED
            else ConnectionState.NOT_CONNECTED
        }

    // a value of 0xFFFFFFFF marks the setting as unset
    private fun isSettingUnset(dataArray: ByteArray): Boolean{
        val reply = ReadSettingReply.fromData(dataArray)
        val settingValue = reply.value()
        // The value bytes are read as an unsigned integer, so the sentinel is compared as a Long
        // and does not become a negative Int.
        return Unsigned.uintFromBytes(settingValue) == 4294967295L
    }

    /**
     * Credentials come from the first device in the user's device list, not from deviceAuthInfo.
     * With no user, this throws before anything is sent.
     */
    private fun sendFirmwareUpdate(){
        val fumCommand = FirmwareUpdatingCommand()
        userRepository.user?.let {
            sendCommandService
                .sendCommand(
                    SendCommandRequest(
                        it.deviceList().devices()[0].login(),
                        it.deviceList().devices()[0].password(),
                        TIMEOUT_MILLIS, fumCommand.toByteArray()
                    )
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete { clearFirmwareBusy() }
                .subscribe(
                    {
                        // A non-success result is silently ignored here; only the completion hook
                        // above resets loading.
                        if (it.result == RestResult.RR_SUCCESS) {
                            when(FirmwareUpdatingReply.from(it.data()).status){
                                FirmwareUpdatingReply.Status.BUSY, FirmwareUpdatingReply.Status.ACK
                                    -> navigationEvent.setValue(NavigationEvent.Loading)
                                FirmwareUpdatingReply.Status.NACK, FirmwareUpdatingReply.Status.INVALID_ARG
                                    -> emitDismiss()
                            }
                        }
                    },
                    {
                        timber.log.Timber.e(it)
                        emitDismiss()
                    }
                ).let(disposables::add)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Disposing is permanent for this container (see the disposables field).
     */
    fun clearSubscriptions(){
        disposables.dispose()
    }

    /**
     * Builds a WriteSettingCommand whose value is the low byte of settingValue. Values above 127
     * wrap to negative bytes, for example 200 becomes -56.
     */
    private fun sendWriteSetting(settingId: Long, settingValue: Int): io.reactivex.Observable<SendCommandResponse> =
        WriteSettingCommand(TIMEOUT_MILLIS.toLong(), settingId, byteArrayOf(settingValue.toByte()))
            .run {
                return@run sendCommandService.sendCommand(
                    SendCommandRequest(
                        deviceAuthInfo.login(), deviceAuthInfo.password(), TIMEOUT_MILLIS, toByteArray()
                    )
                )
            }

    private fun clearFirmwareBusy(){
        loading.value = false
    }

    /**
     * Must start on the main thread, because loading is set with setValue. The version stream is
     * observed on the main thread so that sendFirmwareUpdate and emitDismiss can also use
     * setValue.
     */
    fun checkFirmwareVersion() {
        loading.value = true
        modemInfoManager.version
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isAtMostOrEqual(firmwareVersion)){
                        sendFirmwareUpdate()
                    } else postIdleState()
                },
                {
                    timber.log.Timber.e(it)
                    emitDismiss()
                }
            )
            .let(disposables::add)
    }

    /**
     * Uses postValue, so this can be called from any thread, and the values reach observers on the
     * main thread later.
     */
    fun postIdleState(){
        loading.postValue(false)
        navigationEvent.postValue(NavigationEvent.Idle)
    }

    /**
     * Builds a ReadSettingCommand for the id with the shared timeout and the device credentials.
     * The returned Observable is not yet subscribed.
     */
    private fun sendReadSetting(settingId: Long): io.reactivex.Observable<SendCommandResponse> =
        ReadSettingCommand(TIMEOUT_MILLIS.toLong(), settingId)
            .run {
                return@run sendCommandService
                    .sendCommand(
                        SendCommandRequest(
                            deviceAuthInfo.login(),
                            deviceAuthInfo.password(),
                            TIMEOUT_MILLIS,
                            this.toByteArray()
                        )
                    )
            }

    fun getAutostartCommandState(): LiveData<SettingOption> = autostartCommandState

    fun getAutostartConnection(): ConnectionState = autostartConnection

    fun getCanCommandState(): LiveData<SettingOption> = canCommandState

    fun getCanModeValues(): Array<CommandKind> = CommandKind.values()

    fun getIglaModeValues(): Array<StartupMode> = StartupMode.values()

    /**
     * The action label depends on the cached iglaConnection at the moment the dialog is created.
     * Confirming the dialog runs writeIglaStateDevice, which decides again from the field.
     */
    fun createIglaDialog() = InfoDialog.InfoDialogParameters(
        OptionalText.StringValue(textProvider.text()),
        R.string.select_action_dialog_message,
        if (iglaConnection == ConnectionState.CONNECTED) R.string.unbind else R.string.set_but_igla_off
    ) { writeIglaStateDevice() }

    /**
     * Autostart counterpart of createIglaDialog, with a fixed string title.
     */
    fun createAutostartDialog() = InfoDialog.InfoDialogParameters(
        OptionalText.StringId(R.string.autostart_value),
        R.string.select_action_dialog_message,
        if (autostartConnection == ConnectionState.CONNECTED) R.string.unbind else R.string.set_but_autostart_off
    ) { writeAutostartStateDevice() }

    fun getCanCommandMode(): CommandKind = canCommandMode

    fun getIglaCommandState(): LiveData<SettingOption> = iglaCommandState

    fun getIglaMode(): StartupMode = iglaMode

    fun getIglaConnection(): ConnectionState = iglaConnection

    fun getIglaModeState(): LiveData<SettingOption> = iglaModeState

    fun getNavigationEvent(): LiveData<NavigationEvent> = navigationEvent

    fun getDeviceState(): SimCardType = deviceState

    fun getLoading(): LiveData<Boolean> = loading

    /**
     * Returns null when there is no user, no current device or no subscription.
     */
    fun getCurrentSubscription(): Subscription? = userRepository.user?.currentDevice()?.subscription

    fun getSelectedParam(): String = selectedParam

    /**
     * Uses setValue, so it must run on the main thread, as all of its callers here do.
     */
    private fun emitDismiss(){
        navigationEvent.setValue(NavigationEvent.Dismiss)
        loading.value = false
    }

    /**
     * These setters only update the cached fields and post nothing. The read and write callbacks
     * call them before they publish Data.
     */
    fun setAutostartConnection(connection: ConnectionState){
        autostartConnection = connection
    }

    fun setCanCommandMode(mode: CommandKind) {
        canCommandMode = mode
    }

    fun setIglaMode(mode: StartupMode){
        iglaMode = mode
    }

    fun setIglaConnection(connection: ConnectionState){
        iglaConnection = connection
    }

    fun setDeviceState(state: SimCardType){
        deviceState = state
    }

    fun setSelectedParam(param: String){
        selectedParam = param
    }

    companion object {
        /**
         * Passed as an Int in each SendCommandRequest and as a Long to each command constructor.
         */
        private const val TIMEOUT_MILLIS = 10000
    }

}
