/*
 * Reads and changes one device's auth mode through AuthModeRepository and publishes the outcome as
 * StatusState LiveData. Every request goes through subscribeAndPost. It runs the request on the IO
 * scheduler, posts a placeholder when subscribed, and on the main thread sets either the mode's
 * title or an error state. Each request retains progressState while it runs and releases it when
 * it ends or is disposed, and that drives refreshEnabled. All requests sit in one
 * CompositeDisposable, which onCleared clears.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation2.Navigator
import app.provider.network.AuthModeRepository
import authmode.DeviceMode
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.device5.StatusState

abstract class SettingsViewModel(
    private val deviceId: String,
    override val navigator: Navigator,
    private val useCases: AuthModeRepository
) : BaseViewModel(navigator) {

    private val stateData = MutableLiveData<StatusState>()
    private val refreshEnabledData = MutableLiveData<Boolean>()

    // Published inverted: true means nothing is in progress
    private val progressState = ProgressStateUtil { isLoading ->
        refreshEnabledData.postValue(!isLoading)
    }

    private val disposables = CompositeDisposable()

    /**
     * This block stays after the field declarations because initializers run in order. Placed
     * earlier, loading would meet stateData, progressState and disposables before they exist.
     */
    init {
        loadInitial()
    }

    val state: LiveData<StatusState> get() = stateData

    val refreshEnabled: LiveData<Boolean> get() = refreshEnabledData

    val modes: Array<DeviceMode> get() = DeviceMode.values()

    fun retry() {
        loadInitial()
    }

    /**
     * The index comes from the picker, which lists DeviceMode.values() in this order, and an index
     * outside the array throws. On success the state shows the chosen mode's title and ignores the
     * result's value.
     */
    fun selectMode(index: Int) {
        val mode = modes[index]
        val use_case = useCases.setAuthMode(mode, deviceId)
        disposables.add(
            use_case.subscribeAndPost(stateData) {
                StatusState.FormattedDuration(OptionalText.StringId(mode.titleRes))
            }
        )
    }

    fun loadDeviceInfo() {
        val use_case = useCases.getAuthMode(deviceId)
        disposables.add(
            use_case.subscribeAndPost(stateData) {
                StatusState.FormattedDuration(OptionalText.StringId(it.titleRes))
            }
        )
    }

    private fun loadInitial() {
        loadDeviceInfo()
    }

    private fun <T> Single<T>.subscribeAndPost(target: MutableLiveData<StatusState>, mapper: (T) -> StatusState): Disposable {
        return subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribeRetain { target.postValue(StatusState.PlaceholderDuration) }
            .doFinallyRelease()
            .subscribe(
                { target.setValue(mapper(it)) },
                { target.setValue(StatusState.ErrorDuration) }
            )
    }

    private fun <T> Single<T>.doOnSubscribeRetain(action: () -> Unit): Single<T> {
        return doOnSubscribe {
            progressState.retain()
            action()
        }
    }

    private fun <T> Single<T>.doFinallyRelease(): Single<T> {
        return doFinally { progressState.release() }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
