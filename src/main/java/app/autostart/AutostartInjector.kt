/*
 * Declares what the Autostart component offers: injection into AutostartActivity, and a factory
 * that builds the injector from ConnectDependencies.
 */
package app.autostart

import com.alrorio.author.connect.views.alarms.AutostartActivity
import app.dependencies3.ConnectDependencies as AutostartDependencies

interface AutostartInjector {
    fun inject(autostartActivity: AutostartActivity)

    interface AutostartComponentFactory {
        fun create(deps: AutostartDependencies): AutostartInjector
    }
}
