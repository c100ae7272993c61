/*
 * Stores whether the PIN lock is on, the PIN, and the features it guards in a private
 * SharedPreferences file named from the current user's phone. The file is looked up again on every
 * access, so each call acts on whoever is signed in at that moment.
 */
package com.alrorio.author.connect.core.manager.security

import android.content.Context
import android.content.SharedPreferences
import app.features.FeatureFlag
import com.alrorio.author.connect.core.repositories.user.UserRepository

/**
 * Keeps the PIN lock settings in SharedPreferences, one file per signed-in user (by phone).
 */
internal class AppSecuritySettingsRepositoryImpl(
    private val context: Context,
    private val userRepository: UserRepository
) : AppSecuritySettingsRepository {

    companion object {
        private const val STORAGE_PREFIX = "app_security_settings_"
        private const val ACTIVATED_KEY = "app_security_activated"
        private const val PIN_CODE_KEY = "app_security_pin_code"
        private const val FEATURES_KEY = "app_security_features"
    }

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(
            STORAGE_PREFIX + (userRepository.user?.phone() ?: ""),
            Context.MODE_PRIVATE
        )

    override fun isAppSecurityActivated(): Boolean? {
        // The file is read once so that contains and getBoolean check the same file. Null means
        // the flag was never set, unlike an explicit false.
        val prefs = preferences
        return if (prefs.contains(ACTIVATED_KEY)) prefs.getBoolean(ACTIVATED_KEY, false) else null
    }

    override fun getSecurityPinCode(): String? = preferences.getString(PIN_CODE_KEY, null)

    /**
     * Names with no matching FeatureFlag constant are dropped.
     */
    override fun getFeaturesWithEnabledSecurity(): Set<FeatureFlag> =
        preferences.getStringSet(FEATURES_KEY, emptySet())
            .orEmpty()
            .mapNotNull { name -> FeatureFlag.values().firstOrNull { it.name == name } }
            .toSet()

    /**
     * Empties only the current user's file.
     */
    override fun clear() {
        preferences.edit().clear().apply()
    }

    override fun setActivatedSecurityWithPin(code: String) {
        // One editor is used, so the flag and the PIN are applied together.
        preferences.edit()
            .putBoolean(ACTIVATED_KEY, true)
            .putString(PIN_CODE_KEY, code)
            .apply()
    }

    override fun updatePinCode(code: String) {
        preferences.edit().putString(PIN_CODE_KEY, code).apply()
    }

    override fun setFeaturesWithEnabledSecurity(features: Set<FeatureFlag>) {
        preferences.edit().putStringSet(FEATURES_KEY, features.map { it.name }.toSet()).apply()
    }
}
