/*
 * Builds a new ModemSettingsStorageImpl on every call, bound to the given device's id.
 */
package com.alrorio.author.connect.core.modem.storage

import android.content.Context

import com.alrorio.author.connect.core.Device

class ModemSettingsStorageProvider(private val context: Context) {
    fun provideStorageForDevice(device: Device): ModemSettingsStorage {
        return ModemSettingsStorageImpl(deviceId = device.deviceId, context = context)
    }
}
