/*
 * Injection component for SystemInfoFragment, which its builder can only create from
 * NavigatorDependencies.
 */
package injection2

import app.di.events.SystemInfoFragment

interface ScreenComponent {
    fun inject(systemInfoFragment: SystemInfoFragment)

    interface ComponentBuilder {
        fun build(dependencies: NavigatorDependencies): ScreenComponent
    }
}
