package di

import androidx.fragment.app.Fragment
import app.device.di.DeviceDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

/**
 * Builds the security settings component from the DeviceDependencies found on the fragment's
 * parents, activity or application.
 */
class SettingsComponentHolder : ComponentHolder<SettingsComponent, Fragment>({ fragment ->
    SettingsComponentFactory
        .factory()
        .create(findDependenciesByClass(fragment, DeviceDependencies::class.java))
})
