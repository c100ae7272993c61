/*
 * Makes an AlarmDevice discoverable and connectable to the app under Robolectric. place grants the
 * Bluetooth and location permissions, switches both on, names the remote device after the alarm
 * and queues one scan result built from the alarm's advertising bytes. When the app connects, the
 * interceptor serves the alarm's services and routes the app's GATT callback through alarm.link.
 */
package start

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import bledevice.AlarmDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Puts the alarm device stand-in in Bluetooth range through Robolectric's shadows: Bluetooth and location
 * on and allowed, the scanner finds the device, and connecting to it reaches the stand-in (or, refused,
 * never brings the link up).
 */
object AlarmInRange {
    fun place(alarm: AlarmDevice, rssi: Int = -60, refuse: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(alarm.address)
        shadowOf(device).setName(alarm.name)
        // Runs at every connect attempt. It relies on services() putting the UART service first
        // and the key-fob battery service second.
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val link = shadowOf(gatt)
            // A device that refuses never brings the link up (Android reports it only after some 30 s).
            if (!refuse) {
                val services = alarm.services()
                services.forEach(link::addDiscoverableService)
                link.allowCharacteristicNotification(services[0].getCharacteristic(AlarmDevice.UART_TX))
                link.allowCharacteristicNotification(services[1].getCharacteristic(AlarmDevice.KEYFOBS_LOW_BATTERY_NOTIFICATION))
                // The callback the app gave is passed to alarm.link, and what that returns is
                // installed as the link's callback.
                link.setGattCallback(alarm.link(gatt, link.gattCallback))
                link.notifyConnection(alarm.address)
            }
        }
        // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by reflection.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, alarm.advertising()) as ScanRecord
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, rssi, 0))
    }
}
