/*
 * Holds the drivers section state for one car's settings screen and turns user actions into
 * navigation commands. On creation it loads the car's drivers for the device. It then publishes
 * collapsed if there is at least one driver and hidden otherwise. Later refresh calls move the
 * state between collapsed and expanded. The editing methods open bottom sheets whose fragments get
 * the car's data or the selected driver's data.
 */
package app.carsettings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import args.AddingDriverScreenArgs as CarDetailsArgs
import carsettingscommands.ShowCarDetailsCommand
import app.bottomsheet.command.ShowChangeCarParametersBottomSheetCommand
import app.bottomsheet.command.ShowChangeDriverParametersBottomSheetCommand
import jalsaren.ui.ChangingCarDataFragment
import args.ChangingCarDataArgs
import app.driver.changing.ChangingDriverDataFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import driver.DriverSession
import app.navigation2.Navigator
import app.dialog.SheetDialogFragment
import app.overlay.DriversSettingUiState

class CarSettingViewModel(
    private var carName: String,
    private val device: String,
    navigator: Navigator,
    private val cars: garage.CarAccess,
) : BaseViewModel(navigator) {

    /**
     * Stays null until the drivers response arrives or refresh runs; the fragment relies on this
     * null to request its first state.
     */
    private val state: MutableLiveData<DriversSettingUiState> = MutableLiveData()

    val stateLiveData: LiveData<DriversSettingUiState> = state

    // The car's drivers as the server lists them; the list shows each one's alias or masked name.
    private var driverList: List<com.alrorio.author.connect.core.model.multi_account.response.DriverResponse> = emptyList()
    /**
     * Recomputed on every read, in driverList's order, so drivers[i] and driverList[i] describe
     * the same driver.
     */
    private val drivers get() = driverList.map { it.driverAlias ?: it.user.maskedName }

    init {
        // On success the list is replaced and the state is reset to collapsed or hidden,
        // overriding anything a refresh set before the response arrived.
        cars.drivers(device).subscribe({ response ->
            driverList = response.drivers.toList()
            state.value = if (drivers.isNotEmpty()) {
                DriversSettingUiState.DriversCollapsedState(endIconId = R.drawable.vector_chevron_down)
            } else {
                DriversSettingUiState.DriversHiddenState
            }
        }, { })
    }

    /**
     * When the car editor closes, it first dismisses the sheet and then leaves this screen through
     * navigateToBack.
     */
    fun navigateToCarEditing() {
        navigator.navigate(
            ShowChangeCarParametersBottomSheetCommand(
                SheetDialogFragment.SheetArgs(
                    title = OptionalText.StringId(R.string.car_editing_screen_title),
                    fragmentCreator = { closeAction ->
                        ChangingCarDataFragment.newInstance(
                            ChangingCarDataArgs(
                                carName = carName,
                                device = device,
                                closeAction = {
                                    closeAction()
                                    navigateToBack()
                                }
                            )
                        )
                    }
                )
            )
        )
    }

    /**
     * index must be within driverList. The name comes from drivers, so an alias wins over the
     * masked name, and the phone comes from the matching user.
     */
    fun navigateToDriverEditing(index: Int) {
        navigator.navigate(
            ShowChangeDriverParametersBottomSheetCommand(
                SheetDialogFragment.SheetArgs(
                    title = OptionalText.StringId(R.string.car_driver_editing_screen_title),
                    fragmentCreator = { closeAction ->
                        ChangingDriverDataFragment.newInstance(
                            DriverSession(
                                driverName = drivers[index],
                                driverPhone = driverList[index].user.phone,
                                device = device,
                                closeAction = closeAction,
                            )
                        )
                    }
                )
            )
        )
    }

    fun openCarDetails() {
        navigator.navigate(ShowCarDetailsCommand(CarDetailsArgs(carName, device)))
    }

    /**
     * With no argument this toggles the current state. With an argument it acts as if that were
     * the current state, so passing an expanded state gives collapsed.
     */
    fun refresh(state: DriversSettingUiState? = null) {
        updateState(state)
    }

    private fun updateState(newState: DriversSettingUiState?) {
        // Example: if the current state is collapsed and no argument is given, the result is
        // expanded with the chevron up and the driver names; a second call gives collapsed with
        // the chevron down.
        when (newState ?: state.value) {
            is DriversSettingUiState.DriversExpandedState -> {
                state.value = DriversSettingUiState.DriversCollapsedState(
                    endIconId = R.drawable.vector_chevron_down,
                )
            }

            is DriversSettingUiState.DriversCollapsedState -> {
                state.value = DriversSettingUiState.DriversExpandedState(
                    endIconId = R.drawable.vector_chevron_up,
                    items = drivers,
                )
            }

            // Hidden stays hidden even after drivers load; only the init callback can leave it.
            DriversSettingUiState.DriversHiddenState -> {
                state.value = DriversSettingUiState.DriversHiddenState
            }

            // Reached only when no state exists yet; with an empty list, as before the response
            // arrives, this gives hidden.
            null -> {
                state.value = if (drivers.isNotEmpty()) {
                    DriversSettingUiState.DriversCollapsedState(
                        endIconId = R.drawable.vector_chevron_down,
                    )
                } else {
                    DriversSettingUiState.DriversHiddenState
                }
            }
        }
    }
}
