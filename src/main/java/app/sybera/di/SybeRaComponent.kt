package app.sybera.di

import app.connect.ui.ConnectFragment
import dagger.Component

/**
 * Built only from SybeRaDependencies; it has no modules of its own.
 */
@Component(
    dependencies = [SybeRaDependencies::class],
)
interface SybeRaComponent {

    fun inject(fragment: ConnectFragment)

    @Component.Factory
    fun interface ComponentFactory {

        fun createComponent(dependencies: SybeRaDependencies): SybeRaComponent
    }
}
