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
import app.navigation.command.Command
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
import com.alrorio.author.connect.features.bluetooth.scanner.domain.states.BleScannerUiState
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
    private val scannerUseCase: BleDeviceSource

    private var scanSubscription: Disposable? = null
    private var accessSubscription: Disposable? = null

    private val mutableUiState: MutableLiveData<BleScannerUiState> = MutableLiveData()
    val uiState: LiveData<BleScannerUiState> get() = mutableUiState

    private var devices: MutableList<BluetoothScanDevice> = mutableListOf()

    private val disposables = CompositeDisposable()

    private val deviceNameResolver = DeviceNameResolverBuilder().build()

    /**
     * Up to three retries follow a failed scan, so one call makes at most four attempts before
     * UnknownError is shown.
     */
    private fun startScan(remainingRetries: Int = 3) {
        // A second subscription is not started while the state still marks a scan as running.
        if (isScanning())
            return

        scanSubscription = scannerUseCase.observeDevices()
            .d0(AndroidSchedulers.mainThread())
            .C { mutableUiState.value = BleScannerUiState.Paused }
            .u0(
                {
                    mergeScannedDevices(it.toList())
                },
                {
                    // Retry the scan until no attempts remain
                    if (remainingRetries <= 0) {
                        // Once the retries are spent, the error state replaces Paused, so a later
                        // startScan call is not blocked.
                        mutableUiState.value = BleScannerUiState.Error.UnknownError
                    } else {
                        startScan(remainingRetries.minus(1))
                    }
                },
                { updateUiState() }
            )
    }

    /**
     * Scanning is read from the UI state alone. Any other value written to the state, such as
     * DevicesLoaded from rebuildSections, lets startScan subscribe again.
     */
    private fun isScanning(): Boolean = mutableUiState.value == BleScannerUiState.Paused

    private fun observeBluetoothAccess() {
        accessSubscription = bluetoothAccessUseCase.observeAvailability()
            .v()
            .d0(AndroidSchedulers.mainThread())
            .s0 { isAccessAvailable ->
                when (isAccessAvailable) {
                    Availability.AVAILABLE -> onAccessAvailable()

                    // With limited access, the screen settles into Searching or Disconnected
                    // before the permission prompt opens. Other availability values leave the
                    // state untouched.
                    Availability.LIMITED -> {
                        updateUiState()
                        requestPermissions()
                    }

                    else -> {}
                }
            }
    }

    private fun requestPermissions() {
        val items = arrayOf(
            PermissionItem.BluetoothPermission(onClick = { navigator.navigate(BluetoothEnableRequest()) }),
            PermissionItem.LocationPermission(onClick = { navigator.navigate(LocationSettingsRequest()) })
        )
        navigator.navigate(
            ArgumentsRequest(
                args = ResultOptions(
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

    private fun updateUiState() {
        scanSubscription?.f()
        // Keeps scanned devices visible as Disconnected; with none, the screen shows Searching.
        mutableUiState.value = if (devices.isNotEmpty()) BleScannerUiState.Disconnected else BleScannerUiState.Searching

    }

    fun onStart() {
        // Guards against a second availability subscription. onStop clears the field so the next
        // onStart subscribes again.
        if (accessSubscription == null) {
            observeBluetoothAccess()
        }
    }

    fun onAccessAvailable() {
        if (isScanning()) {
            updateUiState()
        }
        // Clearing and rebuilding sets the state to an empty DevicesLoaded. That also makes
        // isScanning false, so the startScan below is not skipped.
        devices.clear()
        rebuildSections()
        disposables.g()
        startScan()
    }

    @Synchronized
    private fun mergeScannedDevices(list: List<BluetoothScanDevice>) {
        val currentList = devices

        list.forEach { element ->
            element.bluetoothDevice.address ?: return
            // Equal entries are replaced in place, so a device keeps its position while its fresh
            // signal and other fields are taken.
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

    override fun onCleared() {
        // onStop runs first so the access subscription and the tracked jobs are released before
        // the ViewModel is destroyed.
        onStop()
        disposables.f()
        super.onCleared()
    }

    fun onStop() {
        updateUiState()
        accessSubscription?.f()
        accessSubscription = null
        disposables.g()
    }

    @Synchronized
    private fun rebuildSections() {
        // An empty group is left out entirely. Paired devices always come before available ones,
        // and with no devices the list is empty.
        val result = mutableListOf<BluetoothDeviceItemGroup>()

        val paired = devices.filter { it.isPaired }
        val available = devices.filter { !it.isPaired }

        if (paired.isNotEmpty()) {
            result.add(
                BluetoothDeviceItemGroup(
                    titleRes = R.string.paired_devices,
                    entries = paired.map(::toDeviceItem)
                )
            )
        }

        if (available.isNotEmpty()) {
            result.add(
                BluetoothDeviceItemGroup(
                    titleRes = R.string.available_devices,
                    entries = available.map(::toDeviceItem)
                )
            )
        }

        mutableUiState.value = BleScannerUiState.DevicesLoaded(result)
    }

    private fun toDeviceItem(device: BluetoothScanDevice): BluetoothDeviceItem {
        return BluetoothDeviceItem(
            title = deviceNameResolver.resolveName(device.type),
            macAddress = device.bluetoothDevice.address,
            serial = device.serial,
            signal = device.signal,
            iconRes = device.type.iconRes
        )
    }

    fun navigateToSettings() {
        navigator.navigate(Command.BackCommand)
    }

    fun connectDevice(device: BluetoothDeviceItem) {

        // A device that is no longer in the scanned list is ignored without any state change.
        val scannedDevice = devices.firstOrNull {
            it.bluetoothDevice.address == device.macAddress
        } ?: return

        updateUiState()

        gattConnectionUseCase.connect(device.macAddress)
            .s {
                // The session opens only after connect succeeds. The error branch closes it again.
                bluetoothSessionManager.openSession(scannedDevice)
            }
            .n {
                mutableUiState.postValue(BleScannerUiState.Idle)
            }
            .k { mutableUiState.postValue(BleScannerUiState.Connecting) }
            .A(AndroidSchedulers.mainThread())
            .D(
                { _ ->
                    when (scannedDevice.type) {

                        // Each device type maps to its own screen, and every screen is keyed by
                        // the MAC address. Types not listed here connect but do not navigate.
                        DeviceType.DEVICE_KLB2,
                        DeviceType.DEVICE_KLB2_PRO -> navigator.navigate(DeviceMacSettingsScreen(device.macAddress))

                        DeviceType.DEVICE_IGLA2,
                        DeviceType.DEVICE_IGLA_PRO2,
                        DeviceType.DEVICE_IGLA2_SLAVE,
                        DeviceType.DEVICE_IGLA2_ALARM,
                        DeviceType.UGONA_NET,
                        DeviceType.IGLA_SILVER,
                        DeviceType.IGLA_SILVER_PRO -> navigator.navigate(
                            DeviceMacScreen(
                                device.macAddress
                            )
                        )

                        DeviceType.DEVICE_AUTOSTART -> navigator.navigate(DeviceMacInfoScreen(device.macAddress))
                        DeviceType.IGLA_X -> navigator.navigate(
                            MacDetailsScreen(
                                device.macAddress
                            )
                        )

                        else -> {}
                    }
                }, {
                    // A connection error already on screen is not posted again. The session is
                    // still closed each time.
                    if (mutableUiState.value !is BleScannerUiState.Error.ConnectionError) {
                        mutableUiState.postValue(BleScannerUiState.Error.ConnectionError(device))
                    }
                    bluetoothSessionManager.closeSession(scannedDevice)
                }
            ).also {
                disposables.c(it)
            }
    }

    init {
        // The scanner source is assigned here, so it is set before any public method can run.
        scannerUseCase = bluetoothDeviceScannerUseCase
    }

    companion object
}
