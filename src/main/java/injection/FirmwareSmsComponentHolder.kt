package injection

import android.app.Activity
import app.dagger.firmwaresms.FirmwareSmsComponent
import app.dagger.firmwaresms.FirmwareSmsDaggerComponent
import app.dagger.firmwaresms.FirmwareSmsDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap

/**
 * Keeps the firmware-by-SMS component across configuration changes. The application's
 * dependencies map must hold FirmwareSmsDependencies.
 */
class FirmwareSmsComponentHolder : ComponentHolder<FirmwareSmsComponent, Activity>({ activity ->
    FirmwareSmsDaggerComponent
        .builder()
        .dependencies(activity.findComponentDependenciesMap()[FirmwareSmsDependencies::class.java] as FirmwareSmsDependencies)
})
