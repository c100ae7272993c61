/*
 * Dagger component that injects the pairing target fragment and is built only from a
 * PairingDependencies instance passed to its factory.
 */
package features.garage.device

import dagger.Component
import app.settings.sectionj.SectionJViewModelFragment as PairingTarget

@Component(dependencies = [PairingDependencies::class])
interface PairingComponent {
    fun inject(target: PairingTarget)

    @Component.Factory
    interface Builder {
        fun build(dependencies: PairingDependencies): PairingComponent
    }
}
