/*
 * The injector contract for EngineerActivity: a Factory takes both dependency sets and returns a
 * component whose inject fills the activity's fields. EngineerComponentFactory implements it, and
 * EngineerComponentHolder calls it.
 */
package engineer

import com.alrorio.author.connect.views.engineer.activity.EngineerActivity
import dependencies.AppDependencies
import dependencies3.SendCommandDependencies

/**
 * Injects the engineer settings screen: the feature toggles and the modem settings view model,
 * built from the application's dependencies and its command-sending dependencies.
 */
interface EngineerComponent {

    fun inject(activity: EngineerActivity)

    interface Factory {
        fun create(
            appDependencies: AppDependencies,
            sendCommandDependencies: SendCommandDependencies
        ): EngineerComponent
    }
}
