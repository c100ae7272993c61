/*
 * Answers feature-flag queries from a private preferences file named "debugfeatureflags", falling
 * back to an in-memory defaults map and then to false. applyConfiguration writes overrides into
 * the preferences, and reset removes them. Fetching does no network work: the completion runs at
 * once, on the caller's thread. The provider reports the lowest priority constant.
 */
package com.alrorio.author.connect.core.feature_toggles.providers

import android.content.Context
import android.content.SharedPreferences
import com.alrorio.author.connect.core.feature_toggles.AnyFeature

class DebugFeatureToggleProvider(context: Context) : FeatureToggleProvider, ConfigurableFeatureToggleProvider {

    private val preferences: SharedPreferences = context.getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
    private var defaults: Map<String, Boolean> = mutableMapOf()

    override val priority: Int
        get() = FeatureToggleProvider.MIN_PRIORITY

    override fun activateFetched() {
        // do nothing
    }

    override fun fetchAndActivate(completion: () -> Unit) {
        completion()
    }

    /**
     * A key counts as known if it is either stored as an override or only present among the
     * defaults.
     */
    override fun containsFeature(feature: AnyFeature): Boolean =
            preferences.contains(feature.key) || defaults.containsKey(feature.key)

    /**
     * The stored override wins, then the default, then false. Example: a key with no override
     * whose default is true reads true.
     */
    override fun isFeatureEnabled(feature: AnyFeature): Boolean = preferences.getBoolean(feature.key, defaults[feature.key] ?: false)

    override fun reset() {
        // Only stored overrides are removed; defaults given to setDefaults stay in memory.
        preferences.edit().clear().apply()
    }

    override fun setDefaults(configuration: Map<String, Boolean>) {
        // toMap copies the entries, so later changes to the caller's map do not reach this
        // provider.
        defaults = configuration.toMap()
    }

    override fun applyConfiguration(configuration: Map<String, Boolean>) {
        val edit = preferences.edit()
        for ((feature, value) in configuration) {
            edit.putBoolean(feature, value)
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply()
    }

}
