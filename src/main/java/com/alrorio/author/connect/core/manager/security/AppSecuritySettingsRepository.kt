/*
 * Persistent store behind AppSecurityManagerImpl, whose isAppSecurityActivated may return null,
 * which the manager treats as not activated.
 */
package com.alrorio.author.connect.core.manager.security

import app.features.FeatureFlag

internal interface AppSecuritySettingsRepository {
    fun isAppSecurityActivated(): Boolean?
    fun getSecurityPinCode(): String?
    fun getFeaturesWithEnabledSecurity(): Set<FeatureFlag>
    fun clear()
    fun setActivatedSecurityWithPin(code: String)
    fun updatePinCode(code: String)
    fun setFeaturesWithEnabledSecurity(features: Set<FeatureFlag>)
}
