/*
 * Dagger component that injects TrackingSettingsActivity; its factory takes the tracking
 * dependencies, imported under a local alias.
 */
package tracking.di

import com.alrorio.author.connect.features.tracking.TrackingSettingsActivity
import dependencies4.TrackingDependencies as TrackingSettingsDependencies

@dagger.Component
internal interface TrackingSettingsComponent {

    fun inject(activity: TrackingSettingsActivity)

    @dagger.Component.Factory
    interface Factory {
        fun create(dependencies: TrackingSettingsDependencies): TrackingSettingsComponent
    }
}
