package modem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.events.SystemInfoFragment
import app.di.network.SystemInfoSectionBuilder
import app.di.network.SystemInfoSectionItem
import app.eventfilter.EventsFilterFragment
import app.navigation2.Navigator
import app.navigation2.Screen.FragmentScreen
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.repositories.user.UserRepository
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import devices.DeviceSelectorIcon as CarSelectorState
import app.screens2.Command.FragmentForwardCommand
import com.alrorio.author.connect.core.repositories.user.getUser

class ModemInfoViewModel(
    override val navigator: Navigator,
    private val modemInfoManager: ModemInfoManager,
    private val userRepository: UserRepository,
    private val systemInfoDataSourceFactory: SystemInfoSectionBuilder
) : BaseViewModel(navigator) {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val loadingState = MutableLiveData(false)
    val loadingLiveData: LiveData<Boolean>
        get() = loadingState

    private val errorEvent = SingleNavigationEvent<OptionalText>()
    val errorLiveData: LiveData<OptionalText> = errorEvent

    private val carSelectorState = MutableLiveData<CarSelectorState>()
    val carSelectorStateLive: LiveData<CarSelectorState> = carSelectorState

    /** The names of the user's cars (devices), the current one first. */
    val carNames: Array<String>
        get() = userRepository.getUser()?.deviceList()?.devices().orEmpty().map { it.description.orEmpty() }.toTypedArray()

    /**
     * Makes the car at [index] of carNames the current one (the first of the user's devices) and
     * stores the user, which it returns; null when it already is. The list closes with the pick.
     */
    fun selectCar(index: Int): com.alrorio.author.connect.core.User? {
        val user = userRepository.getUser() ?: return null
        if (index == 0) return null
        user.deviceList().devices().let { it.add(0, it.removeAt(index)) }
        userRepository.user = user
        carSelectorState.value = CarSelectorState.COLLAPSED
        return user
    }

    private fun loadModemInfo() {
        // The loading flag is posted true on subscribe and false on termination, whether the load
        // succeeds or fails.
        val subscription = modemInfoManager.info
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingState.postValue(true) }
            .doFinally { loadingState.postValue(false) }
            .subscribe(
                ::navigateWithSystemInfo,
                ::showError
            )

        // The subscription is kept so it can be released in onCleared.
        disposables.add(subscription)
    }

    private fun showError(error: Throwable) {
        val handledError = NetworkErrorHandler.handle(error)
        // Errors are mapped to a string resource id, and the UI reads them as a single event.
        errorEvent.postValue(OptionalText.StringId(handledError.resId))
    }

    private fun navigateTo(params: Array<SystemInfoSectionItem>) {
        val navigateAction = NavigateWithParamsAction(params)

        navigator.navigate(navigateAction)
    }

    private class NavigateWithParamsAction(params: Array<SystemInfoSectionItem>) :
        FragmentForwardCommand(FragmentScreen(SystemInfoFragment.newInstance(params)))

    /**
     * A passed defaultValue overrides the current state. From null, the state depends on the
     * number of cars: two or fewer give DISCLOSURE, more give COLLAPSED. After that, EXPANDED and
     * COLLAPSED toggle and DISCLOSURE never changes.
     */
    fun cycleState(defaultValue: CarSelectorState? = null) {
        val value = defaultValue ?: carSelectorState.value
        when (value) {
            null -> {
                carSelectorState.value = if (carNames.size <= 2) {
                    CarSelectorState.DISCLOSURE
                } else {
                    CarSelectorState.COLLAPSED
                }
            }

            CarSelectorState.EXPANDED -> {
                carSelectorState.value = CarSelectorState.COLLAPSED
            }

            CarSelectorState.COLLAPSED -> {
                carSelectorState.value = CarSelectorState.EXPANDED
            }

            CarSelectorState.DISCLOSURE -> {
                carSelectorState.value = CarSelectorState.DISCLOSURE
            }
        }
    }

    fun isZero(int: Int): Boolean {
        return int == 0
    }

    fun navigateToHome() {
        val homeAction = NavigateHomeAction()

        navigator.navigate(homeAction)
    }

    /**
     * fromNetwork fetches fresh modem info. Otherwise it navigates at once from cached or local
     * data.
     */
    fun refresh(fromNetwork: Boolean) {
        if (fromNetwork) {
            loadModemInfo()
        } else {
            navigateToDevice()
        }
    }

    /**
     * Sections are chosen in order: cached system info for the current device, then basic device
     * sections, then app-only sections when there is no user or current device. A missing device
     * type gives an empty marketing name rather than skipping the device.
     */
    private fun navigateToDevice() {
        val device = userRepository.getUser()?.currentDevice()

        val sections = device?.let {
            val cachedInfo = modemInfoManager.cachedSystemInfo

            val sections = if (cachedInfo != null) {
                systemInfoDataSourceFactory.buildCachedSections(
                    device.deviceType()?.getMarketingName() ?: "",
                    cachedInfo.first,
                    cachedInfo.second
                )
            } else {
                null
            }

            sections ?: systemInfoDataSourceFactory.buildDeviceSections(
                device.deviceType()?.getMarketingName() ?: "",
                device.getDeviceId()
            )
        } ?: systemInfoDataSourceFactory.buildAppSections()

        navigateTo(sections)
    }

    /**
     * Navigation happens only when a current device with a known type exists. Otherwise the
     * fetched info is discarded and the screen stays put.
     */
    private fun navigateWithSystemInfo(info: ModemSysInfo) {
        val device = userRepository.getUser()?.currentDevice()

        device?.deviceType()
            ?.let { type ->
                val sections = systemInfoDataSourceFactory.buildSections(type.getMarketingName(), info)

                navigateTo(sections)
            }

    }

    private class NavigateHomeAction : FragmentForwardCommand(
        FragmentScreen(EventsFilterFragment.newInstance())
    )

    /**
     * Subscriptions are released before the base cleanup, so no callback can post to LiveData
     * after clearing.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** The car selector's state as the screen observes it. */
    fun getCarSelectorState(): LiveData<CarSelectorState> = carSelectorStateLive

    fun getLoadingState(): LiveData<Boolean> = loadingLiveData

    /** A tap on the car selector, or the first title set: moves the selector to its next state. */
    fun refresh() {
        cycleState()
    }

    /** The balloon closed while in [state], so the selector moves on from it. */
    fun onCarSelectorDismissed(state: CarSelectorState) {
        cycleState(state)
    }

    fun openEventFilters() {
        navigateToHome()
    }

    /** Fresh modem info is fetched only while the device is online; otherwise cached data is shown. */
    fun openInfo(deviceOnline: Boolean) {
        refresh(deviceOnline)
    }

    private companion object
}
