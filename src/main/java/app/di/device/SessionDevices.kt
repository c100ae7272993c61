package app.di.device

import app.bluetooth.settings.SessionManager2
import bluetooth.BluetoothScanDevice

/**
 * The device of the open session with this address, as the parameter sources look it up.
 */
internal fun SessionManager2.getDevice(mac: String): BluetoothScanDevice = findDevice(mac)
