/*
 * Backs the device info screen for one device address. Four reads (descriptor name, compile date,
 * CAN firmware and BLE firmware) each drive their own LiveData, and a connection-lost watch shows
 * a dialog. watchConnection must run first because it stores the address, starts the watch and
 * calls readAll. Each read sets a placeholder and takes a progress hold on subscribe; withProgress
 * gives the hold back when the Single ends or is disposed. All subscriptions share one
 * CompositeDisposable.
 */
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

class DeviceInfoViewModel(
    override val navigator: Navigator,
    private val deviceInfoUseCases: DeviceInfoReader,
    private val closedConnectionUseCase: ConnectionLostSource
) : BaseViewModel(navigator) {

    /**
     * Set by watchConnection. Calling readDescriptorName, readCompileDate, readCanFirmwareVersion,
     * readBleFirmwareVersion or readAll before it throws UninitializedPropertyAccessException.
     */
    private lateinit var mac: String

    /**
     * Each read moves its LiveData through Placeholder to Formatted or Error. A second read of the
     * same value starts that sequence again and overwrites the first result.
     */
    private val _descriptorNameState = MutableLiveData<StatusState>()
    val descriptorNameStateLive: LiveData<StatusState> = _descriptorNameState

    private val _compileDateState = MutableLiveData<StatusState>()
    val compileDateStateLive: LiveData<StatusState> = _compileDateState

    private val _canFirmwareState = MutableLiveData<StatusState>()
    val canFirmwareStateLive: LiveData<StatusState> = _canFirmwareState

    private val _bleFirmwareState = MutableLiveData<StatusState>()
    val bleFirmwareStateLive: LiveData<StatusState> = _bleFirmwareState

    /**
     * Holds no value until ProgressStateUtil first calls its callback, so observers get nothing
     * before then.
     */
    private val _refreshEnabled = MutableLiveData<Boolean>()
    val refreshEnabledLive: LiveData<Boolean> = _refreshEnabled

    /**
     * Shared by the connection watch and every read, so clearing it cancels all of them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * The flag passed in is inverted before it reaches refreshEnabledLive.
     */
    private val progressStateUtil = ProgressStateUtil { _refreshEnabled.value = !it }

    // Releases the progress hold taken on subscribe once the stream ends.
    private fun <T> Single<T>.withProgress(): Single<T> =
        doFinally { progressStateUtil.release() }

    /**
     * Each call adds another connection-lost subscription next to any earlier one. After onStop
     * this method must be called again to restore the watch, because clear() removed it.
     */
    fun watchConnection(mac: String) {
        // Must be assigned before readAll below, because every read uses it.
        this.mac = mac
        // observeOn moves the dialog and the navigation onto the main thread, whatever thread the
        // source emits on.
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

        readAll()
    }

    fun readDescriptorName() {
        // Must be called on the main thread. doOnSubscribe runs on the calling thread during
        // subscribe, and setting a LiveData value from any other thread throws.
        deviceInfoUseCases.readDescriptorName(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Set synchronously at subscribe, so the placeholder appears before the device
                // answers.
                _descriptorNameState.value = StatusState.PlaceholderDuration
                // Paired with the release added by withProgress just below, so each read takes and
                // gives back one hold.
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                // The string read from the device is shown unchanged, with no further formatting.
                val formattedStatus = OptionalText.StringValue(it)
                _descriptorNameState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                // The exception is dropped and only the state changes, so the screen cannot tell
                // one failure from another.
                _descriptorNameState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    fun readCompileDate() {
        // Follows the same pattern as readDescriptorName: placeholder and hold on subscribe,
        // release at the end, then either the string or the error state.
        deviceInfoUseCases.readCompileDate(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _compileDateState.value = StatusState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                val formattedStatus = OptionalText.StringValue(it)
                _compileDateState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _compileDateState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    fun readCanFirmwareVersion() {
        deviceInfoUseCases.readCanFirmwareVersion(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _canFirmwareState.value = StatusState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                val formattedStatus = OptionalText.StringValue(it)
                _canFirmwareState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _canFirmwareState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    fun readBleFirmwareVersion() {
        deviceInfoUseCases.readBleFirmwareVersion(mac)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _bleFirmwareState.value = StatusState.PlaceholderDuration
                progressStateUtil.retain()
            }
            .withProgress()
            .subscribe({
                val formattedStatus = OptionalText.StringValue(it)
                _bleFirmwareState.value = StatusState.FormattedDuration(formattedStatus)
            }) {
                _bleFirmwareState.value = StatusState.ErrorDuration
            }
            .also(disposables::add)
    }

    /**
     * Each read writes only its own LiveData, so all four can be in flight together without
     * overwriting one another's state.
     */
    fun readAll() {
        // Reads start in this order, so placeholders and holds are taken in this order. Results
        // arrive in whatever order the reader completes them.
        readCompileDate()
        readCanFirmwareVersion()
        readBleFirmwareVersion()
        readDescriptorName()
    }

    fun onStop() {
        // clear() cancels every subscription, which runs each pending doFinally and returns its
        // progress hold. The container stays usable for later reads.
        disposables.clear()
    }

    fun clearSubscriptions() {
        // After dispose() the container refuses new entries. A read started afterwards is disposed
        // as soon as it is added, but its doOnSubscribe has already set the placeholder.
        disposables.dispose()
    }

}
