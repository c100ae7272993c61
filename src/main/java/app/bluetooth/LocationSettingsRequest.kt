/*
 * Navigation command that opens the system location settings screen and expects its result under
 * request code 101.
 */
package app.bluetooth

import android.content.Intent
import android.provider.Settings
import app.screens2.Command
import app.navigation2.Screen

internal class LocationSettingsRequest: Command.ActivityForResultCommand(
    Screen.ActivityForResultScreen(
        requestCode = 101,
        intentCreator = { Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS) }
    )
)
