/*
 * Contract for a source of feature flags: it reports a priority, fetches and activates values
 * through a completion callback, and answers whether a feature is known and enabled.
 */
package com.alrorio.author.connect.core.feature_toggles.providers

import com.alrorio.author.connect.core.feature_toggles.AnyFeature

interface FeatureToggleProvider {

    val priority: Int
    fun activateFetched()
    fun fetchAndActivate(completion: () -> Unit)
    fun containsFeature(feature: AnyFeature): Boolean
    fun isFeatureEnabled(feature: AnyFeature): Boolean

    companion object {

        const val MIN_PRIORITY = 1
        const val MEDIUM_PRIORITY = 2
        const val MAX_PRIORITY = 3

    }
}
