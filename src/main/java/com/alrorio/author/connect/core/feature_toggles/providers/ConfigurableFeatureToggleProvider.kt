/*
 * Lets a flag provider take overriding values, fallback values, and clear its overrides.
 */
package com.alrorio.author.connect.core.feature_toggles.providers

interface ConfigurableFeatureToggleProvider {

    fun applyConfiguration(configuration: Map<String, Boolean>)
    fun setDefaults(configuration: Map<String, Boolean>)
    fun reset()

}
