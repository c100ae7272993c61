/*
 * Navigation command that opens the system prompt to turn Bluetooth on and expects its result
 * under request code 100.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import app.screens2.Command
import app.navigation2.Screen

internal class BluetoothEnableRequest : Command.ActivityForResultCommand(
    Screen.ActivityForResultScreen(
        requestCode = 100,
        intentCreator = { Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE) }
    )
)
