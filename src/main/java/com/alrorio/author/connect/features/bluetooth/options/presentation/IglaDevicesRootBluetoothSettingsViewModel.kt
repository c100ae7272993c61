package com.alrorio.author.connect.features.bluetooth.options.presentation

import app.device5.NotifierEvent

/**
 * Types shared by the root Bluetooth settings screens of the IGLA devices.
 */
object IglaDevicesRootBluetoothSettingsViewModel {

    /**
     * Whether the tag threshold may be changed now, and the tags the device currently sees.
     */
    class CalibrationState(
        val isCalibrationAllowed: Boolean,
        val keyfobs: Array<NotifierEvent>,
    )
}
