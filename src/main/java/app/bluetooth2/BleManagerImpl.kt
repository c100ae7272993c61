/*
 * Wraps an RxAndroidBle client as the BleManager: it mirrors the adapter's state into a replaying
 * subject, keeps one connection subject per MAC address, and runs timed scans that emit batched
 * device sets. connect must succeed for a MAC before readCharacteristic, writeCharacteristic or
 * observeNotifications can use it, because those look up the shared connections map and fail with
 * a BleException when the MAC has no entry. Scans store their subscription so stopScan can end the
 * latest one early, while forgetConnection and disposal of connect drop map entries.
 */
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

import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.Timeout

import io.reactivex.disposables.Disposable

import rx.retry.retryWhen2

import com.polidea.rxandroidble2.scan.ScanSettings

class BleManagerImpl(
    private val context: Context,
    private val bluetoothManager: BluetoothManager,
    private val client: RxBleClient,
) : BleManager {

    companion object {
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
    /**
     * Replays the latest adapter state to each new observer; it is seeded in init from the
     * client's current state and then fed every state change.
     */
    private val connectionState: BehaviorSubject<ConnectionState>
    /**
     * One subject per MAC; it replays the connection last emitted by establishConnection, so later
     * reads and writes reach the current link instead of waiting for a new one.
     */
    private val connections = mutableMapOf<String, BehaviorSubject<RxBleConnection>>()
    /**
     * Handle of the most recent scan, set on subscription; a later scan overwrites it.
     */
    private var scanSubscription: Disposable? = null

    init {

        // Seeding before subscribing to changes means observeState always has a value to replay,
        // even if the client never reports a change.
        connectionState = BehaviorSubject.createDefault(client.state.toConnectionState())

        RxBleClient.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(2)
                .build()
        )

        // The subject itself is the subscriber, so every mapped change is pushed to current
        // observers of observeState.
        client.observeStateChanges()
            .map { it.toConnectionState() }
            .subscribe(connectionState)
    }

    /**
     * Maps one-to-one; the when has no else branch, so a new client state would stop this from
     * compiling until it is handled.
     */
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
        // Each connection emitted by the MAC's subject sets up a notification on the
        // characteristic, and the inner flatMap flattens the per-setup observable into raw byte
        // arrays; with no entry the result errors at once with a plain BleException.
        return connections[mac]?.flatMap { connection ->
            connection.setupNotification(uuid, NotificationSetupMode.DEFAULT)
                .flatMap { it }
        } ?: Observable.error(BleException())
    }

    private fun buildSerialNumber(
        manufacturerData: ByteArray,
        deviceType: DeviceType
    ): String {
        // The factory builds an object from the bytes and the device type; when its serial is
        // null, the unknown text is formatted into the serial number string instead.
        val manufacturerDataObj =
            manufacturerDataFactory.buildManufacturerData(manufacturerData, deviceType)
        val serialNumber = manufacturerDataObj.getSerialNumber()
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
        // firstOrError takes the connection the subject currently replays, so the write runs once
        // on that link; an unknown MAC yields an error Single instead of waiting.
        return connections[mac]?.firstOrError()?.flatMap { connection ->
            connection.writeCharacteristic(uuid, data)
        } ?: Single.error(BleException())
    }

    override fun connect(mac: String): Observable<Unit> {
        // Captured by both lambdas below; it stays null when this subscription found an existing
        // entry, so only the subscription that started the link can tear it down.
        var connectionDisposable: Disposable? = null
        return Observable
            .create { connectionStateEmitter: ObservableEmitter<Unit> ->
                if (!connections.containsKey(mac)) {
                    // autoConnect is false and the attempt times out after 10 seconds; each
                    // connection that reaches subscribe replaces the MAC's subject and signals
                    // success to the caller.
                    connectionDisposable = client.getBleDevice(mac).establishConnection(
                        false,
                        Timeout(10, TimeUnit.SECONDS),
                    ).retryWhen2().subscribe(
                        {
                            connections[mac] = BehaviorSubject.create()
                            connections[mac]?.onNext(it)
                            connectionStateEmitter.onNext(Unit)
                        },
                        {
                            // The entry is dropped before forwarding the error, so a later connect
                            // for this MAC starts a fresh attempt.
                            forgetConnection(mac)
                            connectionStateEmitter.onError(it)
                        }
                    )
                } else {
                    // Already connected: report success right away
                    connectionStateEmitter.onNext(Unit)
                }
            }
            .doOnDispose {
                // Removes the entry and ends the link only if this subscription opened it and the
                // entry is still in the map.
                if (connectionDisposable != null && connections.remove(mac) != null) {
                    connectionDisposable?.dispose()
                }
            }
    }

    override fun forgetConnection(mac: String) {
        // Drops only the map entry; reads, writes and notification setups for this MAC then fail
        // with BleException until connect succeeds again.
        connections.remove(mac)
    }

    override fun observeState(): Observable<ConnectionState> {
        return connectionState
    }

    override fun readCharacteristic(mac: String, uuid: UUID): Single<ByteArray> {
        return connections[mac]?.firstOrError()?.flatMap { connection ->
            connection.readCharacteristic(uuid)
        } ?: Single.error(BleException())
    }

    override fun scanDevices(
        timeout: Long,
        filterAction: (String, String?) -> Boolean
    ): Observable<Set<BluetoothScanDevice>> {
        // MAC addresses of bonded devices, read once when scanDevices is called rather than on
        // subscription.
        val knownDevicesByServiceUuid = client
            .bondedDevices
            .map { it.macAddress }

        // The timer ends the scan after timeout seconds; matching results are collected into
        // two-second windows, so with timeout 10 a subscriber gets about five sets, and a window
        // with no matches arrives as an empty set.
        return client
            .scanBleDevices(ScanSettings.Builder().setScanMode(2).build())
            .takeUntil(Observable.timer(timeout, TimeUnit.SECONDS))
            .map { result ->
                val bleDevice = result.bleDevice
                // The device type is looked up from the advertised name and feeds both the serial
                // built below and the type field.
                val deviceType = DeviceType.findByName(result.bleDevice.name)
                BluetoothScanDevice(
                    name = bleDevice.getName() ?: "",
                    advertisingName = result.scanRecord.deviceName,
                    serial = this.buildSerialNumber(
                        manufacturerData = result.scanRecord.bytes,
                        deviceType = deviceType
                    ),
                    signal = result.rssi,
                    type = deviceType,
                    androidBleDevice = bleDevice.bluetoothDevice,
                    paired = knownDevicesByServiceUuid.contains(result.bleDevice.macAddress)
                )
            }
            .filter { result ->
                filterAction.invoke(result.name, result.advertisingName)
            }
            .buffer(2, TimeUnit.SECONDS)
            .map { it.toSet() }
            .doOnSubscribe { scanSubscription = it }
    }

    override fun stopScan() {
        // Disposes only the most recently subscribed scan; with no scan yet this does nothing.
        scanSubscription?.dispose()
    }
}
