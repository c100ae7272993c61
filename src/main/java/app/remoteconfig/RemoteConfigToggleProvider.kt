/*
 * Answers feature toggle queries from the Firebase Remote Config singleton, with a minimum fetch
 * interval set when the provider is created. fetchAndActivate records whether the fetch succeeded
 * and then calls the completion either way. containsFeature reports that success flag for every
 * feature, while isFeatureEnabled reads the boolean stored under the feature's key.
 */
package app.remoteconfig

import com.alrorio.author.connect.core.feature_toggles.AnyFeature
import com.alrorio.author.connect.core.feature_toggles.providers.FeatureToggleProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * [FeatureToggleProvider] that relies on Firebase Remote Config to determine whether a feature
 * should be enabled.
 */
internal class RemoteConfigToggleProvider : FeatureToggleProvider {

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(MIN_FETCH_INTERVAL_SECONDS)
            .build()
        // Applied asynchronously and not awaited, so it may not yet be in effect for a fetch that
        // starts immediately.
        setConfigSettingsAsync(configSettings)
    }

    /**
     * Stays false until a fetch completes successfully; activateFetched does not change it.
     */
    private var fetchSucceeded = false

    override fun fetchAndActivate(completion: () -> Unit) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { onFetchComplete(completion, it) }
    }

    private fun onFetchComplete(completion: () -> Unit, task: Task<Boolean>) {
        // Completion runs after both success and failure, so callers must not read it as success.
        fetchSucceeded = task.isSuccessful
        completion.invoke()
    }

    override fun activateFetched() {
        remoteConfig.activate()
    }

    override fun isFeatureEnabled(feature: AnyFeature) = remoteConfig.getBoolean(feature.key)

    /**
     * Gives the same answer for every feature, so before a successful fetch no feature is claimed.
     */
    override fun containsFeature(feature: AnyFeature) = fetchSucceeded

    override val priority: Int
        get() = PRIORITY

    companion object {
        // 12 hours
        private const val MIN_FETCH_INTERVAL_SECONDS = 43200L
        private const val PRIORITY = 3
    }
}
