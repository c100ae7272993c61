/*
 * Loads cars through CarsApi, publishes the outcome as CarsState through LiveData, and turns list
 * and button taps into navigation. Each load or refresh starts a new subscription kept in
 * compositeDisposable. That subscription sets Idle as soon as it starts. On the main thread it
 * then sets either Loaded, with up to two groups (owner cars first, driver cars second), or an
 * Error carrying a string resource id. The two mappers turn response entries into CarItem values,
 * using empty strings and zero for missing fields.
 */
package garage.carslists

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation2.Navigator
import app.cars.CarsApi
import carlist.CarItem
import carlist.CarsItemGroup as CarItemGroup
import carsettings.CarSettingsArguments as CarSettingsArgs
import cars2.CarsState
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.model.multi_account.response.CarWithDriverAccessResponse
import com.alrorio.author.connect.core.model.multi_account.response.CarWithOwnerAccessResponse
import com.alrorio.author.connect.core.rest.RestResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import setup.CarSettings
import setup.SetupViewModel

/**
 * ViewModel для управления данными и состоянием списка автомобилей.
 *
 * Этот класс отвечает за загрузку данных автомобилей с использованием [CarsApi] и обновление состояния UI
 * в соответствии с [CarsState].
 *
 * Параметры:
 * @param navigator Навигатор для управления навигацией в приложении (наследуется от [BaseViewModel]).
 */
class CarsListViewModel constructor(navigator: Navigator, private val useCase: CarsApi) : BaseViewModel(navigator) {
    /**
     * Holds every fetch subscription; each call to loadCars or refresh adds one more.
     */
    private val compositeDisposable = CompositeDisposable()
    private val mutableState = MutableLiveData<CarsState>()
    /**
     * Read-only view of mutableState for observers; only this class sets its value.
     */
    val state: LiveData<CarsState> = mutableState
    /**
     * Driver-access cars use the owner's surname, then name, as the subtitle: surname "A" and name
     * "B" give "A B". driversCount is not set here.
     */
    private fun mapDriverCars(list: List<CarWithDriverAccessResponse>) =
        list.map {
            CarItem(
                title = it.carModel ?: "",
                subtitle = "${it.owner.surname} ${it.owner.name}",
                deviceName = it.device,
            )
        }
    /**
     * Owner-access cars use their own name as the subtitle. A null carModel or carName becomes an
     * empty string, and a null users count becomes 0.
     */
    private fun mapOwnerCars(list: List<CarWithOwnerAccessResponse>) =
        list.map {
            CarItem(
                title = it.carModel ?: "",
                subtitle = it.carName ?: "",
                deviceName = it.device,
                driversCount = it.users ?: 0,
            )
        }
    /**
     * Errors thrown by the request end here, while error results inside a response do not.
     * NetworkErrorHandler turns the throwable into a string resource for the error state.
     */
    private fun handleNetworkError(throwable: Throwable) {
        val result = NetworkErrorHandler.handle(throwable)
        mutableState.value = CarsState.Error.NetworkError(result.resId)
    }

    /**
     * Idle is set as the subscription starts, before observeOn, so observers see loading before
     * any result. The result callbacks then run on the main thread, where LiveData.value must be
     * set.
     */
    private fun fetchCars() = compositeDisposable.add(
        useCase.getCars()
            .doOnSubscribe { mutableState.value = CarsState.Idle }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.result) {
                        RestResult.RR_SUCCESS -> {
                            mutableState.value = CarsState.Loaded(
                                buildList {
                                    // Null entries are dropped first, and a group is added only if
                                    // something remains. With no owner cars and two driver cars,
                                    // the list holds just the shared-cars group; with none at all,
                                    // Loaded carries an empty list.
                                    val ownerCars = response.ownerAccessLevelCars.filterNotNull()
                                    if (ownerCars.isNotEmpty()) {
                                        add(
                                            element = CarItemGroup(
                                                title = R.string.title_my_cars,
                                                cars = mapOwnerCars(ownerCars)
                                            ))
                                    }
                                    val driverCars = response.driverAccessLevelCars.filterNotNull()
                                    if (driverCars.isNotEmpty()) {
                                        add(
                                            element = CarItemGroup(
                                            title = R.string.garage_shared_cars_section_title,
                                            cars = mapDriverCars(driverCars)
                                        ))
                                    }
                                }
                            )
                        }
                        // Any other result is shown like a failed request.
                        else -> mutableState.value = CarsState.Error.NetworkError(
                            (response.result ?: RestResult.RR_WRONG_RESPONSE).resId
                        )
                    }
                },
                { throwable ->
                    handleNetworkError(throwable)
                },
            )
    )
    /**
     * Обработчик нажатия на кнопку добавления автомобиля.
     * Навигирует на экран добавления нового автомобиля.
     */
    fun onAddCarClick() {
        navigator.navigate(SetupViewModel())
    }
    /**
     * Обработчик клика на элемент списка.
     * Навигирует на экран настроек выбранного автомобиля.
     *
     * @param carName Имя выбранного автомобиля.
     */
    fun onCarClick(carName: String, device: String) {
        navigator.navigate(CarSettings(CarSettingsArgs(carName = carName, device = device)))
    }
    /**
     * loadCars and refresh run the same fetch, and neither cancels a fetch that is still running.
     */
    fun loadCars() {
        fetchCars()
    }
    fun refresh() = fetchCars()
}
