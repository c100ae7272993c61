/*
 * Stores the chosen map provider in shared preferences by enum name. In demo mode, a read returns
 * GOOGLE when MapsAvailability reports unavailable. Otherwise the stored name is parsed, and a
 * missing value falls back to the enum's first constant.
 */
package com.alrorio.author.connect.core.repository

import android.content.Context
import android.content.SharedPreferences

import map.MapProviderType

import fixtures.AppSettings
import com.alrorio.author.connect.core.services.map.MapsAvailability

import com.alrorio.author.connect.core.util.preferences.PreferencesHelper

class PreferencesConfigRepository(private val preferences: SharedPreferences, private val context: Context) : ConfigRepository {

    companion object {
        private const val KEY_MAPS = "MAPS_PREF_KEY"
    }

    override var mapType: MapProviderType
        get() = if (AppSettings.isDemoMode() && !MapsAvailability.isAvailable(context)) {
            MapProviderType.GOOGLE
        } else {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            PreferencesHelper.getString(preferences, KEY_MAPS)?.let { MapProviderType.valueOf(it) }
                ?: MapProviderType.values().first()
        }
        set(value) = PreferencesHelper.putString(preferences, KEY_MAPS, value.name)
}
