/*
 * Dagger assisted factory that builds the ViewModelProvider.Factory for a driver session. The
 * DriverSession is passed at runtime through Factory.create, while Navigator and CarAccess come
 * from the dependency graph.
 */
package app.driver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.driver.changing.ChangingDriverDataViewModel
import app.navigation2.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class DriverViewModelFactory @AssistedInject constructor(
    @Assisted private val session: driver.DriverSession,
    private val navigator: Navigator,
    private val cars: garage.CarAccess,
) : ViewModelProvider.Factory {

    @AssistedFactory
    interface Factory {
        fun create(@Assisted session: driver.DriverSession): DriverViewModelFactory
    }

    /**
     * modelClass is not checked. Every request returns a ChangingDriverDataViewModel with an
     * unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChangingDriverDataViewModel(
            session = session,
            navigator = navigator,
            cars = cars,
        ) as T
    }
}
