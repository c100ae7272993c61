/*
 * Closed set of connection states: idle, connecting, searching, paused, disconnected, two kinds of
 * error, and Data with a list of device groups.
 */
package connectionstate

import bluetooth3.BluetoothDeviceItem
import bluetooth3.BluetoothDeviceItemGroup

sealed class ConnectionState {

    object Idle : ConnectionState()

    object Connecting : ConnectionState()

    sealed class Error : ConnectionState() {
        /**
         * Carries the device whose connection failed.
         */
        data class ConnectionError(val device: BluetoothDeviceItem) : Error()
        object UnknownError : Error()
    }

    object Disconnected : ConnectionState()

    object Searching : ConnectionState()

    object Paused : ConnectionState()

    data class Data(val list: List<BluetoothDeviceItemGroup>) : ConnectionState()
}
