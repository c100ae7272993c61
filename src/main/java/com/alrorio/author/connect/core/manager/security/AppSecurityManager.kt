/*
 * Manages the app's PIN-based security: turning it on with a PIN or off, changing the PIN, and
 * choosing which FeatureFlag values it guards.
 */
package com.alrorio.author.connect.core.manager.security

import app.features.FeatureFlag

interface AppSecurityManager {
    fun isAppSecurityActivated(): Boolean
    fun enableSecurityWithPin(code: String)
    fun disableSecurity()
    fun setEnabledSecurityForFeature(feature: FeatureFlag, enabled: Boolean)
    fun getFeaturesWithEnabledSecurity(): Set<FeatureFlag>
    fun getSecurityPinCode(): String?
    fun setSecurityPin(code: String)
}
