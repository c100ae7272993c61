/*
 * Keeps a PairingComponent for a fragment. The holder base is given FragmentSelector, which builds
 * the component from the PairingDependencies that findDependenciesByClass resolves for that
 * fragment.
 */
package features.garage.device

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class PairingComponentHolder : ComponentHolder<PairingComponent, Fragment>(FragmentSelector)

private object FragmentSelector : Function1<Fragment, PairingComponent> {
    override fun invoke(fragment: Fragment): PairingComponent {
        return DaggerPairingComponent.factory().build(findDependenciesByClass(fragment, PairingDependencies::class.java))
    }
}
