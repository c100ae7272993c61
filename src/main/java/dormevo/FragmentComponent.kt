/*
 * Dagger component that injects MessageFragment using only the bindings exposed by
 * SendCommandDependencies, and is built through its nested factory.
 */
package dormevo

import app.status.MessageFragment
import dagger.Component
import dependencies3.SendCommandDependencies

@Component(dependencies = [SendCommandDependencies::class])
interface FragmentComponent {

    fun inject(messageFragment: MessageFragment)

    @Component.Factory
    interface Factory {
        fun create(sendCommandDependencies: SendCommandDependencies): FragmentComponent
    }
}
