/*
 * Declares the injection contract for ChangingDriverDataFragment and a factory that builds the
 * component from a ComponentProvider.
 */
package approval.component

import app.component.provider.ComponentProvider
import app.driver.changing.ChangingDriverDataFragment

interface DriverApprovalComponent {
    fun inject(fragment: ChangingDriverDataFragment)

    interface DriverApprovalComponentFactory {
        fun createComponent(dependencies: ComponentProvider): DriverApprovalComponent
    }
}
