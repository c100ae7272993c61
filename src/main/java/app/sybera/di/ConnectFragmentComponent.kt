/*
 * Dagger component that injects ConnectFragment. Its factory takes the dependencies object, whose
 * navigator, device and MQTT processor are the only bindings it has.
 */
package app.sybera.di

import app.connect.ui.ConnectFragment
import dagger.Component

/**
 * Built only from ConnectFragmentDependencies; it has no modules of its own.
 */
@Component(
    dependencies = [ConnectFragmentDependencies::class],
)
interface ConnectFragmentComponent {

    fun inject(fragment: ConnectFragment)

    @Component.Factory
    fun interface ComponentFactory {

        fun createComponent(dependencies: ConnectFragmentDependencies): ConnectFragmentComponent
    }
}
