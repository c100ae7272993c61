package app.di.factories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bluetooth.ConnectionLostSource
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.obvavan.FormScreen
import app.device5.StatusState
import app.connect.dialog.AlertDialogConfig
import app.firmware.DeviceInfoReader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.navigation2.Navigator

class TaldaToViewModel(
    override val navigator: Navigator,
    private val deviceInfoUseCases: DeviceInfoReader,
    private val closedConnectionUseCase: ConnectionLostSource
) : BaseViewModel(navigator) {

    /**
     * Set by watchConnection. Calling connect, disconnect, forget, retry or startAll before it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mac: String

    private val _connectState = MutableLiveData<StatusState>()
    val connectStateLive: LiveData<StatusState> = _connectState

    private val _disconnectState = MutableLiveData<StatusState>()
    val disconnectStateLive: LiveData<StatusState> = _disconnectState

    private val _forgetState = MutableLiveData<StatusState>()
    val forgetStateLive: LiveData<StatusState> = _forgetState

    private val _retryState = MutableLiveData<StatusState>()
    val retryStateLive: LiveData<StatusState> = _retryState

    private val _progressVisible = MutableLiveData<Boolean>()
    val progressVisibleLive: LiveData<Boolean> = _progressVisible

    private val disposables = CompositeDisposable()
    /**
     * The flag passed in is inverted before it reaches progressVisibleLive.
     */
    private val progressStateUtil = ProgressStateUtil { _progressVisible.value = !it }

    // Releases the progress hold taken on subscribe once the stream ends.
    private fun <T> Single<T>.withProgress(): Single<T> =
        doFinally { progressStateUtil.release() }

    fun watchConnection(mac: String) {
        // Must be assigned before startAll below, because every read uses it.
        this.mac = mac
        disposables.add(
            closedConnectionUseCase.observeConnectionLost()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Dismissing this dialog pops back to the root fragment.
                    val alert = AlertDialogConfig(
                        message = ConnectApplication.requireContext().getString(
                            R.string.bluetooth_connection_lost_message
                        ),
                        positiveButtonText = ConnectApplication.requireContext().getString(
                            R.string.bluetooth_connection_lost_positive_button
                        ),
                        dismissAction = ::popToRootFragment
                    )
                    navigator.navigate(FormScreen(alert))
                }
        )

        startAll()
    }

    fun connect() {
        deviceInfoUseCases.readDescriptorName(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _connectState.value = StatusState.PlaceholderDuration
                // Paired with the release added by withProgress just below, so each read takes and
                // gives back one hold.
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                // The string read from the device is shown unchanged, with no further formatting.
                val formattedStatus = OptionalText.StringValue(it)
                _connectState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _connectState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    fun disconnect() {
        deviceInfoUseCases.readCompileDate(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _disconnectState.value = StatusState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                val formattedStatus = OptionalText.StringValue(it)
                _disconnectState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _disconnectState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    fun forget() {
        deviceInfoUseCases.readCanFirmwareVersion(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _forgetState.value = StatusState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                val formattedStatus = OptionalText.StringValue(it)
                _forgetState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _forgetState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    fun retry() {
        deviceInfoUseCases.readBleFirmwareVersion(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _retryState.value = StatusState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                val formattedStatus = OptionalText.StringValue(it)
                _retryState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _retryState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    /**
     * Each read writes only its own LiveData, so all four can be in flight together without
     * overwriting one another's state.
     */
    fun startAll() {
        disconnect()
        forget()
        retry()
        connect()
    }

    fun onStop() {
        disposables.clear()
    }

    fun clearSubscriptions() {
        disposables.dispose()
    }

}
