/*
 * A one-method fun interface, so a lambda can implement it and answer per feature.
 */
package repository

import com.alrorio.author.connect.core.feature_toggles.AnyFeature

/**
 * Tells whether an application feature is switched on; the app component answers from its
 * FeatureToggleManager.
 */
fun interface FeatureRepository {
    fun isFeatureEnabled(feature: AnyFeature): Boolean
}
