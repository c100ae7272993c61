/*
 * Creates ChangingCarDataViewModel for a single car, passing in the car name, device, navigator
 * and car access fixed at construction. CarFactoryCreator builds such a factory from the name and
 * device alone.
 */
package car

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.navigation2.Navigator
import jalsaren.ui.ChangingCarDataViewModel

class CarViewModelFactory(
    private val carName: String,
    private val device: String,
    private val navigator: Navigator,
    private val cars: garage.CarAccess,
) : ViewModelProvider.Factory {

    /**
     * Defers to the interface default, which ends up in the single-argument create below.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    /**
     * The when compares classes by equality, so subclasses of ChangingCarDataViewModel do not
     * match either. Any other class throws IllegalArgumentException, and the unchecked cast holds
     * because only the matching branch returns.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            ChangingCarDataViewModel::class.java -> ChangingCarDataViewModel(carName, device, navigator, cars)
            else -> {
                throw IllegalArgumentException("Failed requirement.")
            }
        } as T
    }

    interface CarFactoryCreator {
        fun create(carName: String, device: String): CarViewModelFactory
    }
}
