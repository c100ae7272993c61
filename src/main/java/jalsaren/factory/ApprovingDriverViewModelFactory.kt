/*
 * A ViewModelProvider.Factory that holds the values for one approving-driver screen and passes
 * them unchanged to ApprovingDriverViewModel. The nested Factory interface is how callers obtain
 * one with their own car name, device and driver phone.
 */
package jalsaren.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sybera.ui.ApprovingDriverViewModel
import app.navigation2.Navigator

class ApprovingDriverViewModelFactory(
    private val carName: String,
    private val device: String,
    private val driverPhone: String,
    private val navigator: Navigator,
    private val cars: garage.CarAccess,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails here with IllegalArgumentException, so this factory
        // serves exactly one view model type.
        require(modelClass == ApprovingDriverViewModel::class.java)
        // The unchecked cast matches T, because the require above admits only
        // ApprovingDriverViewModel::class.java.
        @Suppress("UNCHECKED_CAST")
        return ApprovingDriverViewModel(
            carName = carName,
            device = device,
            driverPhone = driverPhone,
            navigator = navigator,
            cars = cars,
        ) as T
    }

    /**
     * Assisted-style creator: callers supply the car name at runtime, the navigator comes from
     * elsewhere.
     */
    interface Factory {
        fun create(carName: String, device: String, driverPhone: String): ApprovingDriverViewModelFactory
    }
}
