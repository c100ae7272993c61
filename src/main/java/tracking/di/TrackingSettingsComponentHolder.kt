/*
 * Gives ComponentHolder a creator that builds TrackingSettingsComponent from the dependencies
 * registered for the given activity.
 */
package tracking.di

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import dependencies4.TrackingDependencies as TrackingSettingsDependencies

internal class TrackingSettingsComponentHolder : ComponentHolder<TrackingSettingsComponent, Activity>(
    creator = { activity ->
        TrackingComponents.factory().create(
            findComponentDependenciesMap(activity)[TrackingSettingsDependencies::class.java] as TrackingSettingsDependencies
        )
    }
)
