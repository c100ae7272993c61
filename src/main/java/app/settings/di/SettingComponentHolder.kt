/*
 * Builds the settings component for each activity through SettingComponent2's factory, using the
 * AppDependencies entry from the activity's map. A missing entry makes the cast throw.
 */
package app.settings.di

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import app.di.AppDependencies

class SettingComponentHolder : ComponentHolder<SettingComponent, Activity>({ activity ->
    SettingComponent2
        .factory()
        .create(activity.findComponentDependenciesMap()[AppDependencies::class.java] as AppDependencies)
})
