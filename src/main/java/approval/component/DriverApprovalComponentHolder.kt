/*
 * Hands ComponentHolder a function that builds a DriverApprovalComponent for a Fragment.
 */
package approval.component

import androidx.fragment.app.Fragment
import app.component.provider.ComponentProvider
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class DriverApprovalComponentHolder : ComponentHolder<DriverApprovalComponent, Fragment>(
    DriverApprovalComponentProvider
){

    private object DriverApprovalComponentProvider : (Fragment) -> DriverApprovalComponent {
        override fun invoke(fragment: Fragment): DriverApprovalComponent {
            // Looks up the ComponentProvider from the fragment by class, then passes it as the
            // only argument to the generated factory's createComponent.
            return fragment
                .findDependenciesByClass(ComponentProvider::class.java)
                .run(DaggerDriverApprovalComponent.factory()::createComponent)
        }
    }
}
