/*
 * Builds a CarSettingViewModel for one car and device. Dagger supplies navigator and cars, while
 * callers pass carName and device through the nested assisted Factory. The "device" qualifier
 * distinguishes the two String assisted parameters, which Dagger would otherwise reject as
 * duplicates.
 */
package app.viewmodel.car

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.carsettings2.CarSettingViewModel
import app.navigation2.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class CarViewModelFactory @AssistedInject constructor(
    @Assisted private val carName: String,
    @Assisted("device") private val device: String,
    private val navigator: Navigator,
    private val cars: garage.CarAccess,
) : ViewModelProvider.Factory {

    @AssistedFactory
    interface Factory {
        fun create(carName: String, @Assisted("device") device: String): CarViewModelFactory
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class makes require throw IllegalArgumentException.
        require(modelClass == CarSettingViewModel::class.java)
        return CarSettingViewModel(carName, device, navigator, cars) as T
    }
}
