package app.bluetooth2

import android.bluetooth.BluetoothManager
import android.content.Context

import bluetooth.BluetoothScanDevice
import bluetooth.DeviceType

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.datalayer.bluetooth.manufacturer_data.AuthorDeviceManufacturerDataFactory
import com.polidea.rxandroidble2.exceptions.BleAdapterDisabledException
import com.polidea.rxandroidble2.exceptions.BleCannotSetCharacteristicNotificationException
import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException
import com.polidea.rxandroidble2.exceptions.BleConflictingNotificationAlreadySetException
import com.polidea.rxandroidble2.exceptions.BleDescriptorNotFoundException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleException
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import com.polidea.rxandroidble2.exceptions.BleGattDescriptorException
import com.polidea.rxandroidble2.exceptions.BleGattException
import com.polidea.rxandroidble2.exceptions.BleServiceNotFoundException

import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single

import io.reactivex.subjects.BehaviorSubject

import ki.LogOptions
import ki.NotificationSetupMode
import ki.RxBleClient
import ki.RxBleConnection
import ki.Timeout

import mi.p_2

import io.reactivex.disposables.Disposable

import retry.retryWhen2

import ui.ScanSettings

class BleManagerImpl(
    private val context: Context,
    private val bluetoothManager: BluetoothManager,
    private val client: RxBleClient,
) : BleManager {

    companion object {
        /**
         * Errors meaning the link is gone, as opposed to a single failed GATT operation.
         */
        private val connectionLostPredicate: ((Throwable) -> Boolean) = {
            it is BleAdapterDisabledException || it is BleDisconnectedException || it is BleGattException
        }
        private val gattErrorPredicate: (Throwable) -> Boolean = {
            it is BleCannotSetCharacteristicNotificationException
                    || it is BleCharacteristicNotFoundException
                    || it is BleConflictingNotificationAlreadySetException
                    || it is BleDescriptorNotFoundException
                    || it is BleGattCallbackTimeoutException
                    || it is BleGattCharacteristicException
                    || it is BleGattDescriptorException
                    || it is BleServiceNotFoundException
                    || it is TimeoutException
        }
    }

    enum class ConnectionState {
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED,
        READY
    }

    private val bluetoothAdapter by lazy { bluetoothManager.adapter }
    private val manufacturerDataFactory = AuthorDeviceManufacturerDataFactory()
    private val connectionState: BehaviorSubject<ConnectionState>
    /**
     * Holds one subject per MAC; a key is present only while connect() has an established
     * connection, so its presence is what makes reads, writes and notifications possible.
     */
    private val connections = mutableMapOf<String, BehaviorSubject<RxBleConnection>>()
    private var scanSubscription: Disposable? = null

    init {

        // Seeded with the client's current state so subscribers get a value immediately instead of
        // waiting for the next change.
        connectionState = BehaviorSubject.P0(client.d().toConnectionState())

        p_2.o(
            LogOptions.Builder()
                .b(2)
                .a()
        )

        // Later client state changes are forwarded into the same subject, keeping the seeded value
        // current.
        client.e()
            .X { it.toConnectionState() }
            .e(connectionState)
    }

    private fun RxBleClient.State.toConnectionState(): ConnectionState {
        return when (this) {
            RxBleClient.State.READY -> ConnectionState.READY
            RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> ConnectionState.BLUETOOTH_NOT_AVAILABLE
            RxBleClient.State.BLUETOOTH_NOT_ENABLED -> ConnectionState.BLUETOOTH_NOT_ENABLED
            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> ConnectionState.LOCATION_PERMISSION_NOT_GRANTED
            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> ConnectionState.LOCATION_SERVICES_NOT_ENABLED
        }
    }

    override fun observeNotifications(uuid: UUID, mac: String): Observable<ByteArray> {
        // Without an entry for this MAC the call fails at once with a BleException instead of
        // waiting for a connection to appear.
        return connections[mac]?.M { connection ->
            connection.a(uuid, NotificationSetupMode.DEFAULT)
                .M { it }
        } ?: Observable.H(BleException())
    }

    private fun buildSerialNumber(
        manufacturerData: ByteArray,
        deviceType: DeviceType
    ): String {
        val manufacturerDataObj =
            manufacturerDataFactory.buildManufacturerData(manufacturerData, deviceType)
        val serialNumber = manufacturerDataObj.getSerialNumber()
        // A missing serial number still yields a formatted string, with the unknown placeholder
        // filling the value.
        return context.getString(
            R.string.serial_number,
            serialNumber ?: context.getString(R.string.common_unknown),
        )
    }

    override fun writeCharacteristic(
        uuid: UUID,
        data: ByteArray,
        mac: String
    ): Single<ByteArray> {
        // Takes the first connection from the subject, so a write issued before the subject emits
        // waits for it rather than failing.
        return connections[mac]?.L()?.s { connection ->
            connection.c(uuid, data)
        } ?: Single.p(BleException())
    }

    override fun connect(mac: String): Observable<Unit> {
        var connectionDisposable: Disposable? = null
        return Observable
            .p { connectionStateEmitter: ObservableEmitter<Unit> ->
                if (!connections.containsKey(mac)) {
                    // Connect is skipped when the MAC is already in the map, so a second
                    // subscriber just gets Unit and shares the first link instead of opening
                    // another.
                    connectionDisposable = client.b(mac).c(
                        false,
                        Timeout(10, TimeUnit.SECONDS),
                    ).retryWhen2().t0(
                        {
                            // The subject is created only after the link succeeds, so a failed
                            // attempt never leaves a map entry that would make later calls think
                            // they are connected.
                            connections[mac] = BehaviorSubject.O0()
                            connections[mac]?.c(it)
                            connectionStateEmitter.c(Unit)
                        },
                        {
                            // Removing the entry on error lets the next connect() retry from
                            // scratch rather than taking the already-connected branch.
                            forgetConnection(mac)
                            connectionStateEmitter.onError(it)
                        }
                    )
                } else {
                    // Already connected: report success right away
                    connectionStateEmitter.c(Unit)
                }
            }
            .y {
                // Only the subscriber whose dispose actually removes the entry tears the link
                // down; when forgetConnection already removed it, the link is not disposed here.
                if (connections.remove(mac) != null) {
                    connectionDisposable?.f()
                }
            }
    }

    override fun forgetConnection(mac: String) {
        connections.remove(mac)
    }

    override fun observeState(): Observable<ConnectionState> {
        return connectionState
    }

    override fun readCharacteristic(mac: String, uuid: UUID): Single<ByteArray> {
        return connections[mac]?.L()?.s { connection ->
            connection.b(uuid)
        } ?: Single.p(BleException())
    }

    override fun scanDevices(
        timeout: Long,
        filterAction: (String, String) -> Boolean
    ): Observable<Set<BluetoothScanDevice>> {
        // Snapshot taken once when the scan is built, so devices that connect during the scan are
        // not reflected in isConnected.
        val knownDevicesByServiceUuid = client
            .c()
            .map { it.b() }

        // The scan ends on its own after timeout seconds; results are batched every 2 seconds and
        // deduplicated into a set per batch.
        return client
            .f(ScanSettings.Builder().b(2).a())
            .D0(Observable.F0(timeout, TimeUnit.SECONDS))
            .X { result ->
                val bleDevice = result.a()
                // The type is derived from the advertised name; it selects how the manufacturer
                // data is parsed for the serial number.
                val deviceType = DeviceType.fromName(result.a().getName())
                BluetoothScanDevice(
                    name = bleDevice.getName() ?: "",
                    advertisingName = result.c().a(),
                    serialNumber = this.buildSerialNumber(
                        manufacturerData = result.c().b(),
                        deviceType = deviceType
                    ),
                    rssi = result.b(),
                    deviceType = deviceType,
                    device = bleDevice.a(),
                    isConnected = knownDevicesByServiceUuid.contains(result.a().b())
                )
            }
            .J { result ->
                filterAction.invoke(result.name, result.advertisingName)
            }
            .g(2, TimeUnit.SECONDS)
            .X { it.toSet() }
            .C { scanSubscription = it }
    }

    /**
     * Only stops the most recent scan, since each scanDevices subscription overwrites the stored
     * handle.
     */
    override fun stopScan() {
        scanSubscription?.f()
    }
}
