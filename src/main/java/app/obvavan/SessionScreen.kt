/*
 * Argument-free FragmentBackCommand whose FragmentScreen holds a BluetoothScannerFragment created
 * with each new command.
 */
package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import bluetooth.scanner.ui.BluetoothScannerFragment

class SessionScreen : Command.FragmentBackCommand(
    Screen.FragmentScreen(BluetoothScannerFragment.create())
)
