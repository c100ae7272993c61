/*
 * Declares the Bluetooth Low Energy operations the app relies on: adapter state, per-MAC connect
 * and forget, timed filtered scans, and characteristic reads, writes and notification streams, all
 * exposed reactively.
 */
package app.bluetooth2

import java.util.UUID

import bluetooth.BluetoothScanDevice

import io.reactivex.Observable
import io.reactivex.Single

interface BleManager {

    fun observeState(): Observable<BleManagerImpl.ConnectionState>

    fun connect(mac: String): Observable<Unit>

    fun forgetConnection(mac: String)

    /**
     * Emits batches of devices; filterAction decides per device from its name and its optional
     * advertised name.
     */
    fun scanDevices(
        timeout: Long,
        filterAction: (String, String?) -> Boolean
    ): Observable<Set<BluetoothScanDevice>>

    fun stopScan()

    fun writeCharacteristic(
        uuid: UUID,
        data: ByteArray,
        mac: String
    ): Single<ByteArray>

    fun readCharacteristic(
        mac: String,
        uuid: UUID
    ): Single<ByteArray>

    fun observeNotifications(uuid: UUID, mac: String): Observable<ByteArray>
}
