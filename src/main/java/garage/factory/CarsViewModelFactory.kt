package garage.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import garage.adding_driver.AddingDriverViewModel

/**
 * Фабрика для создания экземпляров [AddingDriverViewModel].
 *
 * Этот класс позволяет корректно передавать аргументы, необходимые для создания [AddingDriverViewModel].
 * Использует аннотации [AssistedInject] и [AssistedFactory] для помощи Dagger2.
 *
 * Параметры:
 * @param carName Имя транспортного средства, переданное через конструктор.
 * @param navigator Экземпляр навигатора, переданный через конструктор.
 */
class CarsViewModelFactory @AssistedInject constructor(
    @Assisted private val carName: String,
    @Assisted("device") private val device: String,
    private val navigator: Navigator,
    private val cars: garage.CarAccess,
) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AddingDriverViewModel can be built here. Any other class fails with
        // IllegalArgumentException, so the unchecked cast below always matches the requested type.
        require(modelClass == AddingDriverViewModel::class.java)
        return AddingDriverViewModel(
            carName = carName,
            device = device,
            navigator = navigator,
            cars = cars,
        ) as T
    }

    /**
     * Интерфейс для создания экземпляра [CarsViewModelFactory].
     *
     * Этот интерфейс используется Dagger2 для создания фабрики с переданным именем транспортного средства.
     */
    @AssistedFactory
    interface Creator {
        /**
         * carName is the only runtime argument; Dagger supplies navigator from its graph.
         */
        fun create(carName: String, @Assisted("device") device: String): CarsViewModelFactory
    }
}
