/*
 * Holds the feature-toggle providers in priority order and routes queries and lifecycle calls to
 * them. The debug provider is built here and seeded with every ApplicationFeature default. The
 * list holds only that provider, and the sort keeps equal priorities in list order.
 */
package com.alrorio.author.connect.core.feature_toggles

import android.content.Context
import com.alrorio.author.connect.core.feature_toggles.providers.ConfigurableFeatureToggleProvider
import com.alrorio.author.connect.core.feature_toggles.providers.DebugFeatureToggleProvider
import com.alrorio.author.connect.core.feature_toggles.providers.FeatureToggleProvider

/**
 * Asks its providers, highest priority first, whether a feature is on. The first provider that
 * knows the feature answers. The debug provider knows every [ApplicationFeature] through its
 * defaults. (The Remote Config provider needs Firebase Remote Config, which this build lacks.)
 */
class FeatureToggleManager(context: Context) {

    private val debugProvider = DebugFeatureToggleProvider(context).apply {
        setDefaults(ApplicationFeature.values().associate { it.key to it.defaultValue })
    }

    private val providers: List<FeatureToggleProvider> =
        listOf<FeatureToggleProvider>(debugProvider).sortedByDescending { it.priority }

    /**
     * A feature that no provider knows counts as off.
     */
    fun isFeatureEnabled(feature: AnyFeature): Boolean =
        providers.firstOrNull { it.containsFeature(feature) }?.isFeatureEnabled(feature) ?: false

    /**
     * Fetches and activates every provider; completion runs once, after the last one answers.
     */
    fun activate(completion: () -> Unit) {
        // With no providers, completion runs at once, since no callback would ever arrive.
        var pending = providers.size
        if (pending == 0) {
            completion()
            return
        }
        providers.forEach { provider ->
            provider.fetchAndActivate {
                pending -= 1
                if (pending == 0) completion()
            }
        }
    }

    fun activateFetched() {
        providers.forEach { it.activateFetched() }
    }

    /**
     * Only providers that are ConfigurableFeatureToggleProvider are reset or configured; others
     * are skipped by both calls.
     */
    fun resetToDefaults() {
        providers.filterIsInstance<ConfigurableFeatureToggleProvider>().forEach { it.reset() }
    }

    fun setConfiguration(configuration: Map<String, Boolean>) {
        providers.filterIsInstance<ConfigurableFeatureToggleProvider>().forEach { it.applyConfiguration(configuration) }
    }
}
