/*
 * Drives a Bluetooth scan screen: it watches adapter availability, runs a retried device scan,
 * groups the results into paired and available sections, and connects to a tapped device. onStart
 * subscribes to availability. An AVAILABLE value clears the list and starts the scan, while
 * LIMITED stops it and opens a permission request. Each scan batch is merged into the devices
 * list, and every merge or reset publishes the full section list as the Data state. A connection
 * runs connect and then openSession, then opens a screen chosen by device type; onStop and
 * onCleared cancel subscriptions and pending connections.
 */
package bluetooth.scanner.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bluetooth.ArgumentsRequest
import app.bluetooth.BluetoothEnableRequest
import app.bluetooth.LocationSettingsRequest
import app.bluetooth.settings.SessionManager2
import app.connect.dialog.ResultOptions
import app.devicename.DeviceNameResolverBuilder
import app.obvavan.DeviceMacInfoScreen
import app.obvavan.DeviceMacScreen
import app.obvavan.DeviceMacSettingsScreen
import app.obvavan.MacDetailsScreen
import app.screens2.Command
import app.navigation2.Navigator
import app.permissions.PermissionItem
import bluetooth.AvailabilityProvider
import bluetooth.AvailabilityProvider.Availability
import bluetooth.BleDeviceSource
import bluetooth.BluetoothScanDevice
import bluetooth.DeviceConnector
import bluetooth.DeviceType
import bluetooth3.BluetoothDeviceItem
import bluetooth3.BluetoothDeviceItemGroup
import com.alrorio.author.connect.R
import connectionstate.ConnectionState as BleScannerUiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class BleScannerViewModel(
    private val navigator: Navigator,
    bluetoothDeviceScannerUseCase: BleDeviceSource,
    private val gattConnectionUseCase: DeviceConnector,
    private val bluetoothAccessUseCase: AvailabilityProvider,
    private val bluetoothSessionManager: SessionManager2,

    ) : ViewModel() {
    /**
     * Set in the init block from the constructor argument; startScan is its only reader.
     */
    private val scannerUseCase: BleDeviceSource

    /**
     * Held so updateUiState can stop the running scan; replaced on each startScan call.
     */
    private var scanSubscription: Disposable? = null
    /**
     * Null means no availability subscription: onStart checks this and onStop resets it, so each
     * start/stop cycle subscribes once.
     */
    private var accessSubscription: Disposable? = null

    private val mutableUiState: MutableLiveData<BleScannerUiState> = MutableLiveData()
    val uiState: LiveData<BleScannerUiState> get() = mutableUiState

    /**
     * Scan results in first-seen order; cleared on each AVAILABLE event and searched by MAC in
     * connectDevice.
     */
    private var devices: MutableList<BluetoothScanDevice> = mutableListOf()

    /**
     * Holds only connection subscriptions; onStop and onAccessAvailable clear it, and onCleared
     * disposes it for good.
     */
    private val disposables = CompositeDisposable()

    private val deviceNameResolver = DeviceNameResolverBuilder().build()

    /**
     * With the default of 3, three consecutive errors each restart the scan and the fourth sets
     * UnknownError.
     */
    private fun startScan(remainingRetries: Int = 3) {
        if (isScanning())
            return

        // Paused marks a running scan here; it is set on subscribe, before any device arrives.
        scanSubscription = scannerUseCase.observeDevices()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableUiState.value = BleScannerUiState.Paused }
            .subscribe(
                {
                    mergeScannedDevices(it.toList())
                },
                {
                    // Retry the scan until no attempts remain
                    if (remainingRetries <= 0) {
                        mutableUiState.value = BleScannerUiState.Error.UnknownError
                    } else {
                        // Disposing the failed subscription and leaving Paused lets the recursive
                        // call pass the isScanning guard.
                        updateUiState()
                        startScan(remainingRetries.minus(1))
                    }
                },
                { updateUiState() }
            )
    }

    /**
     * True only while the state equals Paused; any later assignment, such as the Data state that
     * rebuildSections sets after a batch, makes it false.
     */
    private fun isScanning(): Boolean = mutableUiState.value == BleScannerUiState.Paused

    private fun observeBluetoothAccess() {
        // distinctUntilChanged keeps repeated availability values from clearing the list and
        // restarting the scan; values other than AVAILABLE and LIMITED are ignored.
        accessSubscription = bluetoothAccessUseCase.observeAvailability()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isAccessAvailable ->
                when (isAccessAvailable) {
                    Availability.AVAILABLE -> onAccessAvailable()

                    // Limited access stops the scan before asking the user for Bluetooth and
                    // location access.
                    Availability.LIMITED -> {
                        updateUiState()
                        requestPermissions()
                    }

                    else -> {}
                }
            }
    }

    /**
     * Each permission item carries its own navigation to the matching system request; if the
     * dialog reports failure, navigateToSettings sends a back command.
     */
    private fun requestPermissions() {
        val items = arrayOf(
            PermissionItem.Bluetooth(activationAction = { navigator.navigate(BluetoothEnableRequest()) }),
            PermissionItem.Location(activationAction = { navigator.navigate(LocationSettingsRequest()) })
        )
        navigator.navigate(
            ArgumentsRequest(
                arguments = ResultOptions(
                    items = items,
                    resultingAction = { isSuccess ->
                        if (!isSuccess) {
                            navigateToSettings()
                        }
                    }
                )
            )
        )
    }

    /**
     * Stops the scan and picks the idle state from what is already found: Disconnected when at
     * least one device is listed, Searching when the list is empty.
     */
    private fun updateUiState() {
        scanSubscription?.dispose()
        mutableUiState.value = if (devices.isNotEmpty()) BleScannerUiState.Disconnected else BleScannerUiState.Searching

    }

    fun onStart() {
        if (accessSubscription == null) {
            observeBluetoothAccess()
        }
    }

    /**
     * Resets the screen: stops any scan, empties the list and publishes an empty Data state,
     * cancels pending connections, then scans with a fresh retry budget. Because rebuildSections
     * replaces Paused, the final startScan is not skipped.
     */
    fun onAccessAvailable() {
        if (isScanning()) {
            updateUiState()
        }
        scanSubscription?.dispose()
        devices.clear()
        rebuildSections()
        disposables.clear()
        startScan()
    }

    /**
     * A device equal to a listed one replaces it in place and keeps its position; any other device
     * is appended.
     */
    @Synchronized
    private fun mergeScannedDevices(list: List<BluetoothScanDevice>) {
        val currentList = devices

        // The return on a null address leaves mergeScannedDevices itself, so the rest of that
        // batch is not merged and the sections are not rebuilt.
        list.forEach { element ->
            element.bluetoothDevice.address ?: return
            if (currentList.contains(element)) {
                val index = currentList.indexOfFirst { it == element }
                currentList[index] = element
            } else {
                currentList.add(element)
            }
        }

        devices = currentList

        rebuildSections()

    }

    /**
     * onStop only clears the container; dispose afterwards also makes any later add dispose its
     * subscription at once.
     */
    override fun onCleared() {
        onStop()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Stops scanning, drops the availability subscription so the next onStart subscribes again,
     * and cancels pending connections.
     */
    fun onStop() {
        updateUiState()
        accessSubscription?.dispose()
        accessSubscription = null
        disposables.clear()
    }

    @Synchronized
    private fun rebuildSections() {
        val result = mutableListOf<BluetoothDeviceItemGroup>()

        val paired = devices.filter { it.isPaired }
        val available = devices.filter { !it.isPaired }

        if (paired.isNotEmpty()) {
            result.add(
                BluetoothDeviceItemGroup(
                    title = R.string.paired_devices,
                    items = paired.map(::toDeviceItem)
                )
            )
        }

        if (available.isNotEmpty()) {
            result.add(
                BluetoothDeviceItemGroup(
                    title = R.string.available_devices,
                    items = available.map(::toDeviceItem)
                )
            )
        }

        mutableUiState.value = BleScannerUiState.Data(result)
    }

    /**
     * The shown name comes from the device type alone, so devices of one type share a name and
     * differ only by MAC and serial.
     */
    private fun toDeviceItem(device: BluetoothScanDevice): BluetoothDeviceItem {
        return BluetoothDeviceItem(
            name = deviceNameResolver.resolveName(device.type),
            mac = device.bluetoothDevice.address,
            serial = device.serial,
            signal = device.signal,
            icon = device.type.iconRes
        )
    }

    /**
     * Called when the permission dialog reports failure; it only issues a back command.
     */
    fun navigateToSettings() {
        navigator.navigate(Command.BackCommand)
    }

    /**
     * A tap on a device row, and the retry of the connection-failed dialog.
     */
    fun onDeviceClicked(device: BluetoothDeviceItem) = connectDevice(device)

    /**
     * MACs not in the scanned list are ignored. The scan stops first, then connect and openSession
     * run in order, and success opens a screen chosen by device type; other types open nothing.
     * State goes through postValue because these steps may run off the main thread before
     * observeOn.
     */
    fun connectDevice(device: BluetoothDeviceItem) {

        val scannedDevice = devices.firstOrNull {
            it.bluetoothDevice.address == device.mac
        } ?: return

        updateUiState()

        gattConnectionUseCase.connect(device.mac)
            .flatMap {
                bluetoothSessionManager.openSession(scannedDevice)
            }
            .doOnSubscribe {
                mutableUiState.postValue(BleScannerUiState.Idle)
            }
            .doFinally { mutableUiState.postValue(BleScannerUiState.Connecting) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _ ->
                    when (scannedDevice.type) {

                        DeviceType.DEVICE_KLB2,
                        DeviceType.DEVICE_KLB2_PRO -> navigator.navigate(DeviceMacSettingsScreen(device.mac))

                        DeviceType.DEVICE_IGLA2,
                        DeviceType.DEVICE_IGLA_PRO2,
                        DeviceType.DEVICE_IGLA2_SLAVE,
                        DeviceType.DEVICE_IGLA2_ALARM,
                        DeviceType.UGONA_NET,
                        DeviceType.IGLA_SILVER,
                        DeviceType.IGLA_SILVER_PRO -> navigator.navigate(
                            DeviceMacScreen(
                                device.mac
                            )
                        )

                        DeviceType.DEVICE_AUTOSTART -> navigator.navigate(DeviceMacInfoScreen(device.mac))
                        DeviceType.IGLA_X -> navigator.navigate(
                            MacDetailsScreen(
                                device.mac
                            )
                        )

                        else -> {}
                    }
                }, {
                    // A second ConnectionError is not posted while one is already shown; the
                    // session is closed on every failure.
                    if (mutableUiState.value !is BleScannerUiState.Error.ConnectionError) {
                        mutableUiState.postValue(BleScannerUiState.Error.ConnectionError(device))
                    }
                    bluetoothSessionManager.closeSession(scannedDevice)
                }
            ).also {
                // Kept so onStop, onAccessAvailable and onCleared can cancel an unfinished
                // connection.
                disposables.add(it)
            }
    }

    init {
        scannerUseCase = bluetoothDeviceScannerUseCase
    }

    companion object
}
