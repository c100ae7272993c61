/*
 * Builds a BluetoothAdditionalOptionsFragment for the mac string at construction and gives it to
 * ReplaceFragmentCommand inside a FragmentScreen.
 */
package app.obvavan

import app.screens2.Command
import app.navigation2.Screen
import taldato.BluetoothAdditionalOptionsFragment

class MacInfoScreen(private val mac: String): Command.ReplaceFragmentCommand(
    Screen.FragmentScreen(BluetoothAdditionalOptionsFragment.create(mac))
)
