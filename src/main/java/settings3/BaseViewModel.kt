/*
 * Reads and changes one device's pairing mode through ModeGateway and publishes the outcome as a
 * StatusState. Each request runs on the io scheduler and is observed on the main thread. While a
 * request is in flight, the state becomes a placeholder and ProgressStateUtil is retained;
 * doFinally releases it when the request ends. Success turns the returned mode's label resource
 * into a formatted state, and failure turns it into an error state. The first load starts in init,
 * and onCleared clears every subscription.
 */
package settings3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device5.StatusState
import app.navigation2.Navigator
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel as BaseNavigationViewModel
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import device.pairing.ModeGateway
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import settings2.SmartRegType

abstract class BaseViewModel(

    private val deviceId: String,
    override val navigator: Navigator,
    private val useCase: ModeGateway

) : BaseNavigationViewModel(navigator) {

    private val mutableState = MutableLiveData<StatusState>()
    val state: LiveData<StatusState>
        get() = mutableState

    private val mutableRefreshEnabled = MutableLiveData<Boolean>()
    val refreshEnabled: LiveData<Boolean>
        get() = mutableRefreshEnabled

    /**
     * refreshEnabled gets the negation of each flag that ProgressStateUtil passes to this
     * callback.
     */
    private val progressStateUtil = ProgressStateUtil {
        mutableRefreshEnabled.postValue(!it)
    }

    // =====================
    // DATA
    // =====================

    private val disposables = CompositeDisposable()

    /**
     * The LiveData fields and disposables are declared above this block, so they already exist
     * when the first fetch writes state and adds its subscription.
     */
    init {
        loadPairingMode()
    }

    /**
     * These are the enum values in declaration order, which is the order the fragment's dialog
     * lists them.
     */
    val pairingOptions get() = SmartRegType.values()

    // =====================
    // Helpers
    // =====================

    private fun <T> Single<T>.manageProgressState(): Single<T> =
        showProgressOnSubscribe {
            // This sits after subscribeOn, so doOnSubscribe runs on the thread that calls
            // subscribe. That matters because setting value directly needs the main thread.
            mutableState.value = StatusState.PlaceholderDuration
        }
            .doFinally { progressStateUtil.release() }

    // Retains the progress state and runs the given action when subscribed
    private fun <T> Single<T>.showProgressOnSubscribe(onSubscribe: () -> Unit): Single<T> =
        doOnSubscribe {
            progressStateUtil.retain()
            onSubscribe()
        }

    // =====================
    // Data loading
    // =====================

    private fun fetchPairingMode() {
        val disposable = useCase.getPairingMode(deviceId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .manageProgressState()
            .subscribe(
                {
                    mutableState.value = StatusState.FormattedDuration(OptionalText.StringId(it.labelRes))
                },
                {
                    mutableState.value = StatusState.ErrorDuration
                }
            )

        disposables.add(disposable)
    }

    private fun loadPairingMode() {
        fetchPairingMode()
    }

    fun refresh() {
        loadPairingMode()
    }

    fun onPairingModeCellClicked(cellId: Int) {
        when (cellId) {
            // Only the pairing mode cell id starts a fetch, and any other id is ignored.
            R.id.smartphone_pairing_mode -> fetchPairingMode()
        }
    }

    fun selectPairingOption(selectedItemIndex: Int) {
        // selectedItemIndex must be between 0 and size - 1. A value such as -1 makes the array
        // access throw.
        val chosenOption = pairingOptions[selectedItemIndex]

        val disposable = useCase.setPairingMode(deviceId, chosenOption)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .manageProgressState()
            .subscribe(
                {
                    mutableState.value = StatusState.FormattedDuration(OptionalText.StringId(it.labelRes))
                },
                {
                    mutableState.value = StatusState.ErrorDuration
                }
            )

        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes of pending requests so that their callbacks stop writing state after the
        // model is cleared.
        disposables.clear()

        super.onCleared()
    }
}
