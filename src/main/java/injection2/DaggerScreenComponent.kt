/*
 * builder() is the only way in, since the constructor and Builder are private. build wraps the
 * dependencies, and inject can then run for each fragment.
 */
package injection2

import app.di.events.SystemInfoFragment

/**
 * ScreenComponent built by hand: the fragment's factory takes the navigator from the
 * NavigatorDependencies passed to the builder.
 */
class DaggerScreenComponent private constructor(
    private val dependencies: NavigatorDependencies
) : ScreenComponent {

    override fun inject(systemInfoFragment: SystemInfoFragment) {
        systemInfoFragment.viewModelFactory = object : ViewModelFactory.FactoryBuilder {
            // Reads dependencies.navigator on each create call, not at injection, and returns a
            // new ViewModelFactory for the given params every time.
            override fun create(params: Array<app.di.network.SystemInfoSectionItem>): ViewModelFactory =
                ViewModelFactory(dependencies.navigator, params)
        }
    }

    private class Builder : ScreenComponent.ComponentBuilder {
        override fun build(dependencies: NavigatorDependencies): ScreenComponent =
            DaggerScreenComponent(dependencies)
    }

    companion object {
        @JvmStatic
        fun builder(): ScreenComponent.ComponentBuilder = Builder()
    }
}
