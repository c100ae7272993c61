package com.alrorio.author.connect.features.bluetooth

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.view.View
import com.alrorio.author.connect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher

/** Issue 12: Bluetooth, opened from the sign-in screen, scans and lists the alarm device the scan finds. */
@RunWith(RobolectricTestRunner::class)
class BluetoothScanTest {

    @Test
    fun bluetoothFromTheSignInScreenListsTheDeviceTheScanFinds() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // An IGLA X alarm in range: its name, then its manufacturer block (company 0x1234, serial bytes 01 02).
        val alarm = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(alarm).setName("igla-x")
        val name = "igla-x".toByteArray()
        val advertising = byteArrayOf((name.size + 1).toByte(), 0x09) + name + byteArrayOf(5, 0xFF.toByte(), 0x34, 0x12, 0x01, 0x02)
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, advertising) as ScanRecord
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(alarm, record, -60, 0))

        val login = Launcher.run().last().activity
        login.findViewById<View>(R.id.bluetooth_tool).performClick()
        Launcher.idle(5)
        val opened = shadowOf(login).nextStartedActivity
        assertEquals(BluetoothActivity::class.java.name, opened.component?.className)
        val bluetooth = Robolectric.buildActivity(BluetoothActivity::class.java, opened).setup().get()
        Launcher.idle(5)
        // The first opening shows the onboarding screen; its button goes on to the scanner.
        bluetooth.findViewById<View>(R.id.to_scan).performClick()
        fun texts() = Launcher.texts(bluetooth.window.decorView)
        repeat(100) { if ("S/N: 0102" !in texts()) Launcher.idle(1) }

        // The row shows the device's type name, the serial from its manufacturer data and its signal.
        assertEquals(listOf("Available devices", "IGLA X", "S/N: 0102", "-60 dBm"), texts().dropWhile { it != "Available devices" })
    }
}
