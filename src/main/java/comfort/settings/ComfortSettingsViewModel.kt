/*
 * Loads and writes three on/off vehicle options for a single device and exposes each one as an
 * OptionState LiveData, along with a flag for whether input is allowed. Every read or write is an
 * RxJava Single that runs on the computation scheduler and delivers on the main thread. While it
 * runs, the option shows LOADING and a shared progress counter is retained. On completion the
 * counter is released and the option becomes ON, OFF or ERROR. All three options load once at
 * construction.
 */
package comfort.settings

import alarm.protocol.OutputState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.util.ProgressStateUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.navigation2.Navigator
import app.device5.OptionState
import app.ignition.VehicleControl

abstract class ComfortSettingsViewModel(
    private val deviceId: String,
    override val navigator: Navigator,
    private val useCase: VehicleControl,
) : com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel(navigator) {
    /**
     * Holds every in-flight request so that onCleared can cancel them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val _inputEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val _lockOnSpeedStatus: MutableLiveData<OptionState> = MutableLiveData()
    private val _unlockOnIgnStatus: MutableLiveData<OptionState> = MutableLiveData()
    private val _startStopStatus: MutableLiveData<OptionState> = MutableLiveData()

    val inputEnabled: LiveData<Boolean> get() = _inputEnabled
    val lockOnSpeedStatus: LiveData<OptionState> get() = _lockOnSpeedStatus
    val unlockOnIgnStatus: LiveData<OptionState> get() = _unlockOnIgnStatus
    val startStopStatus: LiveData<OptionState> get() = _startStopStatus

    /**
     * Flips the flag the utility reports before posting it, so inputEnabled carries the opposite
     * of that flag. postValue is used because retain() runs on whatever thread subscribes.
     */
    private val progressState: ProgressStateUtil =
        ProgressStateUtil { _inputEnabled.postValue(!it) }

    init {
        // Runs during construction, so the first values are already requested before any fragment
        // starts observing.
        refreshAll()
    }

    /**
     * Refresh all the settings.
     */
    private fun refreshAll() {
        loadLockOnSpeed()
        loadUnlockOnIgn()
        loadStartStop()
    }

    /**
     * Load the [VehicleControl.lockBySpeed] value.
     */
    private fun loadLockOnSpeed() {
        // All six request methods share this chain. The result and error lambdas assign .value
        // directly, which is only valid because observeOn delivers them on the main thread.
        disposables.add(
            useCase.lockBySpeed(deviceId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingState { _lockOnSpeedStatus.postValue(OptionState.LOADING) }
                .withProgressRelease()
                .subscribe(
                    { _lockOnSpeedStatus.value = mapSwitchState(it) },
                    { _lockOnSpeedStatus.value = OptionState.ERROR }
                )
        )
    }

    /**
     * Load the [VehicleControl.startStopSystem] value.
     */
    private fun loadStartStop() {
        disposables.add(
            useCase.startStopSystem(deviceId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingState { _startStopStatus.postValue(OptionState.LOADING) }
                .withProgressRelease()
                .subscribe(
                    { _startStopStatus.value = mapSwitchState(it) },
                    { _startStopStatus.value = OptionState.ERROR }
                )
        )
    }

    /**
     * Load the [VehicleControl.unlockByIgnition] value.
     */
    private fun loadUnlockOnIgn() {
        disposables.add(
            useCase.unlockByIgnition(deviceId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingState { _unlockOnIgnStatus.postValue(OptionState.LOADING) }
                .withProgressRelease()
                .subscribe(
                    { _unlockOnIgnStatus.value = mapSwitchState(it) },
                    { _unlockOnIgnStatus.value = OptionState.ERROR }
                )
        )
    }

    /**
     * Set [VehicleControl.setLockBySpeed] and set [lockOnSpeedStatus] to the result of the call.
     */
    fun setLockOnSpeed(speed: Boolean) {
        disposables.add(
            useCase.setLockBySpeed(deviceId, speed)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingState { _lockOnSpeedStatus.postValue(OptionState.LOADING) }
                .withProgressRelease()
                .subscribe(
                    { _lockOnSpeedStatus.value = mapSwitchState(it) },
                    { _lockOnSpeedStatus.value = OptionState.ERROR }
                )
        )
    }

    /**
     * Set [VehicleControl.setStartStopSystem] and set [startStopStatus] to the result of the call.
     */
    fun setStartStop(enabled: Boolean) {
        disposables.add(
            useCase.setStartStopSystem(deviceId, enabled)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingState { _startStopStatus.postValue(OptionState.LOADING) }
                .withProgressRelease()
                .subscribe(
                    { _startStopStatus.value = mapSwitchState(it) },
                    { _startStopStatus.value = OptionState.ERROR }
                )
        )
    }

    /**
     * Set [VehicleControl.setUnlockByIgnition] and set [unlockOnIgnStatus] to the result of the call.
     */
    fun setUnlockOnIgn(enabled: Boolean) {
        disposables.add(
            useCase.setUnlockByIgnition(deviceId, enabled)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingState { _unlockOnIgnStatus.postValue(OptionState.LOADING) }
                .withProgressRelease()
                .subscribe(
                    { _unlockOnIgnStatus.value = mapSwitchState(it) },
                    { _unlockOnIgnStatus.value = OptionState.ERROR }
                )
        )
    }

    fun reload() {
        refreshAll()
    }

    /**
     * Ids come from the fragment's cells. An id matching none of the three branches is silently
     * ignored.
     */
    fun refreshSwitch(id: Int) {
        when (id) {
            R.id.lock_on_speed_setting -> loadLockOnSpeed()
            R.id.start_stop_system -> loadStartStop()
            R.id.unlock_on_ign_setting -> loadUnlockOnIgn()
        }
    }

    /**
     * Computes a [OptionState] from an [OutputState].
     */
    private fun mapSwitchState(status: OutputState): OptionState = when (status) {
        OutputState.ON -> OptionState.ON
        OutputState.OFF -> OptionState.OFF
        // A not-available output appears as off rather than as an error.
        OutputState.NA -> OptionState.OFF
        else -> OptionState.ERROR
    }

    override fun onCleared() {
        // Disposing cancels pending requests. Each request's doFinally still runs on disposal, so
        // its progress retain is balanced.
        disposables.dispose()
        super.onCleared()
    }

    private fun <T : Any> Single<T>.withLoadingState(block: () -> Unit): Single<T> {
        // doOnSubscribe runs once per subscription, so each request adds exactly one retain before
        // its LOADING state is posted.
        return doOnSubscribe {
            progressState.retain()
            block()
        }
    }

    private fun <T : Any> Single<T>.withProgressRelease(): Single<T> {
        // doFinally fires after success, error or disposal, pairing one release with the retain
        // from withLoadingState whichever way the request ends.
        return doFinally { progressState.release() }
    }
}
