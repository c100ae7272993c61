/*
 * Forward activity command that launches BluetoothActivity through its createIntent, using the
 * supplied context.
 */
package navigation

import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import app.screens2.Command
import app.navigation2.Screen

class NavigateToHelp : Command.ActivityForwardCommand(Screen.ActivityIntentScreen { BluetoothActivity.createIntent(it) })
