/*
 * Keeps app security settings in an in-memory cache in front of a repository. Every change is
 * written to both, and reads try the cache first and the repository otherwise. Values read from
 * the repository are returned but not stored in the cache, so only writes fill it. The feature
 * list depends on activation: while security is off it reads as empty.
 */
package com.alrorio.author.connect.core.manager.security

import app.features.FeatureFlag

internal class AppSecurityManagerImpl(
    private val repository: AppSecuritySettingsRepository
) : AppSecurityManager {

    private var cache: Cache = Cache()

    override fun isAppSecurityActivated(): Boolean {
        // With a cleared cache and a repository that returns null, security counts as off.
        return cache.isAppSecurityActivated ?: repository.isAppSecurityActivated() ?: false
    }

    override fun enableSecurityWithPin(code: String) {
        cache.enableSecurityWithPin(code)
        repository.setActivatedSecurityWithPin(code)
    }

    override fun disableSecurity() {
        // Resets the cache fields to null so that later reads fall through to the cleared
        // repository.
        cache.clear()
        repository.clear()
    }

    override fun setEnabledSecurityForFeature(
        feature: FeatureFlag,
        enabled: Boolean
    ) {
        // Starts from the activation-gated set, so enabling a feature while security is off gives
        // a set holding only that feature.
        val updatedSet = getFeaturesWithEnabledSecurity()
            .toMutableSet()
            .apply {
                if (enabled) add(feature)
                else remove(feature)
            }
        cache.featuresWithEnabledSecurity = updatedSet
        repository.setFeaturesWithEnabledSecurity(updatedSet)
    }

    override fun getFeaturesWithEnabledSecurity(): Set<FeatureFlag> {
        if (!isAppSecurityActivated()) return emptySet()
        return cache.featuresWithEnabledSecurity
            ?: repository.getFeaturesWithEnabledSecurity()
    }

    override fun getSecurityPinCode(): String? {
        return cache.securityPinCode
            ?: repository.getSecurityPinCode()
    }

    override fun setSecurityPin(code: String) {
        cache.securityPinCode = code
        repository.updatePinCode(code)
    }

    private data class Cache(
        var isAppSecurityActivated: Boolean? = null,
        var securityPinCode: String? = null,
        var featuresWithEnabledSecurity: Set<FeatureFlag>? = null
    ) {
        fun clear() {
            isAppSecurityActivated = null
            securityPinCode = null
            featuresWithEnabledSecurity = null
        }

        fun enableSecurityWithPin(code: String) {
            securityPinCode = code
            isAppSecurityActivated = true
        }
    }
}
